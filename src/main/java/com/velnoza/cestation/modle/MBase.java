/*
 * Serializable base class whose only member fixes its own serialization version.
 */
package com.velnoza.cestation.modle;

import java.io.Serializable;

public class MBase implements Serializable {
    private static final long serialVersionUID = 2015050101L;
}
