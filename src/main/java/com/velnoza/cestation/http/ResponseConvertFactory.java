/*
 * Retrofit converter factory that parses every response body with one Gson instance into the type
 * the interface method declares. Generic types such as JsonData<T> work because the full Type,
 * with its arguments, is handed to Gson.
 */
package com.velnoza.cestation.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用Gson把返回的json解析成接口声明的类型（JsonData<T>、DownloadData<T>、TokenInfo）
 */
public class ResponseConvertFactory extends Converter.Factory {
    private final Gson gson;

    public static ResponseConvertFactory create() {
        return new ResponseConvertFactory(new Gson());
    }

    private ResponseConvertFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return gson.fromJson(value.charStream(), type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
