/*
 * Plain rule record with a prefix, a body length and a total length.
 */
package com.ixvoro.android.lqstation.base.model;

public class Q9Rule {
    public String id;
    public String name;
    public String preString;
    public int bodyLength;
    public int totalLength;
    public String kind;
    
    /**
     * The no-argument constructor lets Jackson build an instance and then fill the public fields.
     */
    public Q9Rule(){}

    public Q9Rule(String id,String name,String preString,int bodyLength,int totalLength,String kind){
        this.id = id;
        this.name = name;
        this.preString = preString;
        this.bodyLength = bodyLength;
        this.totalLength = totalLength;
        this.kind = kind;
    }
}
