package cn.v6.sixrooms.bean;

/**
 * The upload server's answer for an uploaded picture.
 */
public class UploadBackBean {
}
