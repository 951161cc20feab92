/*
 * Reply holder whose result is a nested object holding one url string.
 */
package com.norsalia.users.beans;

public class TbkUrlResultBean extends ResultBean {
    /**
     * Here ResultBean means the nested url type, not the package class being extended.
     */
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public void setResult(ResultBean result) { this.result = result; }

    public static class ResultBean {
        private String url;

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }
    }
}
