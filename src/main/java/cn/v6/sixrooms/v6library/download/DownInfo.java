/*
 * Carries one download: its target path and name, its source URL, the expected md5, a check flag
 * and a count. correct is a result slot that stays false until setCorrect is called.
 */
package cn.v6.sixrooms.v6library.download;

/**
 * A file to download, with the md5 its content is checked against.
 */
public class DownInfo {
    /**
     * All fields start empty until the setters fill them: strings null, check and correct false,
     * count 0.
     */
    private String filePath;
    private String fileName;
    private String md5;
    private String downUrl;
    private boolean check;
    /**
     * count has a setter but no getter in this class.
     */
    private int count;
    /** Whether the downloaded file was found whole (its md5 matched, when checked). */
    private boolean correct;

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

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
