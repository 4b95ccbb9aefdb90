package cn.v6.sixrooms.v6library.download;

/**
 * A file to download, with the md5 its content is checked against.
 */
public class DownInfo {
    private String filePath;
    private String fileName;
    private String md5;
    private String downUrl;
    private boolean check;
    private int count;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
