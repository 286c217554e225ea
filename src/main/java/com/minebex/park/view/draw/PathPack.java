/*
 * Holds the sub-paths of one stroke and keeps a running sum of their lengths.
 */
package com.minebex.park.view.draw;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：对应每一个笔画
 */
public class PathPack {

    private List<PathPackBean> list;
    private float length;

    public PathPack() {
        list = new ArrayList<>();
        length = 0;
    }

    public float getLength() {
        return length;
    }

    public PathPackBean getPathPackBean(int index) {
        return list.get(index);
    }


    public void addPathPackBean(PathPackBean pathPackBean) {
        list.add(pathPackBean);
        // Each added bean adds its measured length to the total; e.g. beans of 40 and 25 give
        // getLength 65.
        length += pathPackBean.length;
    }

    public float getPathLength(int index) {
        return list.get(index).length;
    }

    public int getListSize() {
        return list.size();
    }



}
