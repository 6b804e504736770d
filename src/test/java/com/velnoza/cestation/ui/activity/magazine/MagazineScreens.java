package com.velnoza.cestation.ui.activity.magazine;

import com.google.gson.JsonObject;

import java.util.function.Predicate;

/** What the magazine screens' tests share: the usage log of a visit. */
final class MagazineScreens {
    private MagazineScreens() {
    }

    /** A record of the member's visit to a column (3 magazines) since the given time. */
    static Predicate<JsonObject> logOf(int memberId, int dataId, int action, String since) {
        return log -> log.get("MemId").getAsInt() == memberId && log.get("ColumnId").getAsInt() == 3
                && log.get("DataId").getAsInt() == dataId && log.get("Actions").getAsInt() == action
                && log.get("StartTime").getAsString().compareTo(since) >= 0;
    }
}
