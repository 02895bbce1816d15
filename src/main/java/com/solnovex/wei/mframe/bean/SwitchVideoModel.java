/*
 * An unchanging name and URL pair for one definition of a video; LandLayoutVideo shows the name on
 * its switch button and plays the URL.
 */
package com.solnovex.wei.mframe.bean;

/**
 * 一种清晰度的视频地址 (标清/高清/超清)
 */
public class SwitchVideoModel {

    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * ArrayAdapters show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
