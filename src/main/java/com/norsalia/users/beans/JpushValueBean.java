/*
 * Plain holder of five String properties with getters and setters. count is a String too, and the
 * JSON keys sent in MyReceiverTest's notifications use these same names.
 */
package com.norsalia.users.beans;

public class JpushValueBean {
    private String type;
    private String relId;
    private String title;
    private String url;
    private String count;

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getRelId() { return relId; }

    public void setRelId(String relId) { this.relId = relId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getCount() { return count; }

    public void setCount(String count) { this.count = count; }
}
