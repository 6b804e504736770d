/*
 * Describes one member activity entry: MemId, a column and data id, an action code, a client
 * platform, a title and a span given as StartTime and EndTime strings. The only constructor takes
 * all eight values, so every instance starts filled. The setters then change single fields.
 */
package com.velnoza.cestation.modle;

public class Memloginfo extends MBase{

    private int MemId;
    private int ColumnId;
    private String Title;
    private int Platform;  // 客户端ID
    private int DataId;
    private int Actions;
    private String StartTime;
    private String EndTime;

    /**
     * The parameter order is memid, title, columnid, platform, dataId, actions, which differs from
     * the field order. Swapping two int arguments still compiles, so callers must follow this
     * order exactly. Declaring this constructor also removes the implicit no-argument one.
     */
    public Memloginfo(int memid,String title,int columnid,int platform,int dataId,int actions,String startTime,String endTime){
        this.MemId = memid;
        this.ColumnId = columnid;
        this.Title = title;
        this.Platform = platform;
        this.DataId = dataId;
        this.Actions = actions;
        this.StartTime = startTime;
        this.EndTime = endTime;
    }

    public int getMemId() {
        return MemId;
    }

    public void setMemId(int memId) {
        MemId = memId;
    }

    public int getColumnId() {
        return ColumnId;
    }

    public void setColumnId(int columnId) {
        ColumnId = columnId;
    }

    public int getPlatform() {
        return Platform;
    }

    public void setPlatform(int platform) {
        Platform = platform;
    }

    public int getDataId() {
        return DataId;
    }

    public void setDataId(int dataId) {
        DataId = dataId;
    }

    public int getActions() {
        return Actions;
    }

    public void setActions(int actions) {
        Actions = actions;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
