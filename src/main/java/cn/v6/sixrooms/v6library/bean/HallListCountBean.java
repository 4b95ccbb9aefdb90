/*
 * Holds live room counts per hall type. It has no getters, so the counts are read by field name,
 * and an Integer stays null when the reply leaves a type out.
 */
package cn.v6.sixrooms.v6library.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Number of live rooms of each hall type, one field per type (read by MenuHelper by field name).
 */
public class HallListCountBean implements Serializable {
    private Integer u0;
    private Integer u1;
    private Integer u2;
    private Integer u3;
    private Integer u7;
    private Integer r1;
    private Integer r2;
    private Integer r4;
    private Integer r5;
    private Integer r10;
    private Integer mlive;
    private Integer male;
    private Integer lianmai;
    /**
     * The JSON key new is a Java keyword, so it is mapped onto new1.
     */
    @SerializedName("new")
    private Integer new1;
}
