/*
 * Serializable record of ten fields, including version strings, a download URL, a patch file name,
 * a hash string and an IsLast flag, with a toString that prints them all. It implements
 * Serializable directly rather than extending MBase.
 */
package com.velnoza.cestation.modle;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape. Adding
 * or removing a field changes it, and older serialized copies then fail with
 * InvalidClassException.
 */
public class DataResult implements Serializable{
    private int Id;
    private int VersionType;
    private String Version;
    private String PatchFile;
    private String DownUrl;
    private String PublishTime;
    private String SvnVersion;
    private String HashCode;
    private String Introduction;
    private boolean IsLast;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getVersionType() {
        return VersionType;
    }

    public void setVersionType(int VersionType) {
        this.VersionType = VersionType;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getPatchFile() {
        return PatchFile;
    }

    public void setPatchFile(String PatchFile) {
        this.PatchFile = PatchFile;
    }

    public String getDownUrl() {
        return DownUrl;
    }

    public void setDownUrl(String DownUrl) {
        this.DownUrl = DownUrl;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String PublishTime) {
        this.PublishTime = PublishTime;
    }

    public String getSvnVersion() {
        return SvnVersion;
    }

    public void setSvnVersion(String SvnVersion) {
        this.SvnVersion = SvnVersion;
    }

    /**
     * A plain getter for the HashCode field; it does not override Object.hashCode(), which keeps
     * its identity-based result.
     */
    public String getHashCode() {
        return HashCode;
    }

    public void setHashCode(String HashCode) {
        this.HashCode = HashCode;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public boolean isIsLast() {
        return IsLast;
    }

    public void setIsLast(boolean IsLast) {
        this.IsLast = IsLast;
    }

    /**
     * Each String field is wrapped in single quotes, and a null field prints as null. For example,
     * Id=3, Version "2.1" and nothing else set gives DataResult{Id=3, VersionType=0,
     * Version='2.1', PatchFile='null', …, IsLast=false}.
     */
    @Override
    public String toString() {
        return "DataResult{" +
                "Id=" + Id +
                ", VersionType=" + VersionType +
                ", Version='" + Version + '\'' +
                ", PatchFile='" + PatchFile + '\'' +
                ", DownUrl='" + DownUrl + '\'' +
                ", PublishTime='" + PublishTime + '\'' +
                ", SvnVersion='" + SvnVersion + '\'' +
                ", HashCode='" + HashCode + '\'' +
                ", Introduction='" + Introduction + '\'' +
                ", IsLast=" + IsLast +
                '}';
    }
}
