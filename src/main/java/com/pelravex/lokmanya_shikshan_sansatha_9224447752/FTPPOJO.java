/*
 * Plain holder for upload location details: a main URL, an id, and a user id and password. Each is
 * a package-visible String with its own getter and setter, and is null until set.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752;

/**
 * Where photos are uploaded, as GetFTPDetails answers it.
 */
public class FTPPOJO {
    /**
     * The fields keep their capitalised names and are package-visible, so code in this package can
     * read them without the getters.
     */
    String MainUrl;
    String FTPId;
    String FtpUserId;
    String FtpPassword;

    public String getMainUrl() {
        return MainUrl;
    }

    public void setMainUrl(String mainUrl) {
        MainUrl = mainUrl;
    }

    public String getFTPId() {
        return FTPId;
    }

    public void setFTPId(String FTPId) {
        this.FTPId = FTPId;
    }

    public String getFtpUserId() {
        return FtpUserId;
    }

    public void setFtpUserId(String ftpUserId) {
        FtpUserId = ftpUserId;
    }

    public String getFtpPassword() {
        return FtpPassword;
    }

    public void setFtpPassword(String ftpPassword) {
        FtpPassword = ftpPassword;
    }
}
