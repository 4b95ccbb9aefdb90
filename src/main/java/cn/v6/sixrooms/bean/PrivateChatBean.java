/*
 * Carries one private chat message as a MessageBean subtype, with a getter and setter for each
 * field. The fields are plain strings, string lists and string-to-string maps, and nothing is
 * validated or copied. Each setter stores the reference it is given and each getter returns that
 * same reference, so callers share the stored lists and maps. getTm is overridden to return the
 * inherited tm as text. toString prints all twenty fields declared here but none of the inherited
 * ones.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

import java.util.List;
import java.util.Map;

/**
 * <p>Description:私聊消息体</p>
 */
public class PrivateChatBean extends MessageBean{
    private final static long serialVersionUID = 1;
    private String fid;
    private String frid;
    private String from;
    private String to;
    private String trid;
    private String tname;
    /**
     * prop, priv and tprop stay null until set. A caller that changes a list obtained from a
     * getter also changes this bean.
     */
    private List<String> prop;
    private List<String> priv;
    private List<String> tprop;
    private String content;
    private String cr;
    private String tr;
    private String fpriv;
    private String tpriv;
    private String fpicuser;
    private String tpicuser;
    /**
     * propGrade and tpropGrade are kept as the exact map instances passed in, so later edits made
     * through those maps show up here.
     */
    private Map<String,String> propGrade;
    private Map<String,String> tpropGrade;
    /**
     * admgrade and tadmgrade are strings rather than numbers, so any numeric comparison has to
     * parse them first.
     */
    private String admgrade;
    private String tadmgrade;

	public List<String> getTprop() {
		return tprop;
	}
	public void setTprop(List<String> tprop) {
		this.tprop = tprop;
	}

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public String getTpriv() {
        return tpriv;
    }

    public void setTpriv(String tpriv) {
        this.tpriv = tpriv;
    }

    public Map<String, String> getTpropGrade() {
        return tpropGrade;
    }

    public void setTpropGrade(Map<String, String> tpropGrade) {
        this.tpropGrade = tpropGrade;
    }

    public String getTadmgrade() {
        return tadmgrade;
    }

    public void setTadmgrade(String tadmgrade) {
        this.tadmgrade = tadmgrade;
    }

    public Map<String, String> getPropGrade() {
        return propGrade;
    }

    public void setPropGrade(Map<String, String> propGrade) {
        this.propGrade = propGrade;
    }

    public String getAdmgrade() {
        return admgrade;
    }

    public void setAdmgrade(String admgrade) {
        this.admgrade = admgrade;
    }

    public List<String> getPriv() {
        return priv;
    }

    public void setPriv(List<String> priv) {
        this.priv = priv;
    }

    @Override
    public String getTm() {
        // String.valueOf turns tm into text whatever its declared type: a numeric tm of 1500 gives
        // "1500", and a null object reference gives the text "null" rather than a null return.
        return String.valueOf(tm);
    }

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public List<String> getProp() {
        return prop;
    }

    public void setProp(List<String> prop) {
        this.prop = prop;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFpriv() {
        return fpriv;
    }

    public void setFpriv(String fpriv) {
        this.fpriv = fpriv;
    }

    public String getFpicuser() {
        return fpicuser;
    }

    public void setFpicuser(String fpicuser) {
        this.fpicuser = fpicuser;
    }

    public String getTpicuser() {
        return tpicuser;
    }

    public void setTpicuser(String tpicuser) {
        this.tpicuser = tpicuser;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes, while lists and maps use their own toString
        // unquoted. Nulls print as null, and inherited MessageBean fields are left out.
        return "PrivateChatBean{" +
                "fid='" + fid + '\'' +
                ", frid='" + frid + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", trid='" + trid + '\'' +
                ", tname='" + tname + '\'' +
                ", prop=" + prop +
                ", priv=" + priv +
                ", tprop=" + tprop +
                ", content='" + content + '\'' +
                ", cr='" + cr + '\'' +
                ", tr='" + tr + '\'' +
                ", fpriv='" + fpriv + '\'' +
                ", tpriv='" + tpriv + '\'' +
                ", fpicuser='" + fpicuser + '\'' +
                ", tpicuser='" + tpicuser + '\'' +
                ", propGrade=" + propGrade +
                ", tpropGrade=" + tpropGrade +
                ", admgrade='" + admgrade + '\'' +
                ", tadmgrade='" + tadmgrade + '\'' +
                '}';
    }
}
