/*
 * Maps a response whose nested result holds a return price as text.
 */
package com.norsalia.users.beans;

public class TbkCommBean extends ResultBean {
    /**
     * Inside this class ResultBean names the nested class, not the superclass.
     */
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public void setResult(ResultBean result) { this.result = result; }

    public static class ResultBean {
        private String returnPrice;

        public String getReturnPrice() { return returnPrice; }

        public void setReturnPrice(String returnPrice) { this.returnPrice = returnPrice; }
    }
}
