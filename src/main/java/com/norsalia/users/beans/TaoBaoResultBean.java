/*
 * Maps a goods-list response: the parent ResultBean fields plus a nested result with a count and a
 * list of TaoBaoBean.
 */
package com.norsalia.users.beans;

import java.util.List;

public class TaoBaoResultBean extends ResultBean {
    /**
     * Inside this class ResultBean names the nested class below, not the superclass, so this holds
     * count and list.
     */
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public void setResult(ResultBean result) { this.result = result; }

    public static class ResultBean {
        private int count;
        private List<TaoBaoBean> list;

        public int getCount() { return count; }

        public void setCount(int count) { this.count = count; }

        public List<TaoBaoBean> getList() { return list; }

        public void setList(List<TaoBaoBean> list) { this.list = list; }
    }
}
