/*
 * Holds one selectable report entry: a checked flag and a message that starts as fixed default
 * text until setMsg replaces it.
 */
package com.solnovex.wei.mframe.bean;

public class ReportBean {



    private boolean isChecked ;
    private String msg = "这是一条测试数据" ;


    /**
     * Leaves isChecked false, the boolean default.
     */
    public ReportBean(){
    }

    public ReportBean(boolean isChecked){
        this.isChecked = isChecked ;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ReportBean{" +
                "isChecked=" + isChecked +
                ", msg='" + msg + '\'' +
                '}';
    }
}
