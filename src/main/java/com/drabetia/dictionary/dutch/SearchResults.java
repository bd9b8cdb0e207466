/*
 * Holds one group of search results together with its kind (nature) and a numeric flag; the
 * adapter reads the kind to pick the group's heading.
 */
package com.drabetia.dictionary.dutch;

import java.util.ArrayList;

public class SearchResults {
    /**
     * Stays -1 unless the three-argument constructor sets it.
     */
    private int flag = -1;
    /**
     * Stays empty when only a list is given; the adapter then treats the group like a suggestions
     * group.
     */
    private String nature = "";
    private ArrayList<SearchResultList> list = null;

    public SearchResults(int flag, String nature, ArrayList<SearchResultList> list) {
        setFlag(flag);
        setNature(nature);
        setList(list);
    }

    public SearchResults(String nature, ArrayList<SearchResultList> list) {
        setNature(nature);
        setList(list);
    }

    public SearchResults(ArrayList<SearchResultList> list){
        setList(list);
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getNature() {
        return this.nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public ArrayList<SearchResultList> getList() {
        return this.list;
    }

    public void setList(ArrayList<SearchResultList> list) {
        this.list = list;
    }
}
