/*
 * Process-wide mutable static strings; init resets headUrl, posterUrl and des to empty strings but
 * leaves topicId unchanged.
 */
package net.velrevo.yoyoapp.module.circle.bean;

public class CircleStaticData {

    public static String headUrl = "";
    public static String posterUrl = "";
    public static String des = "";
    public static String topicId = "";
    
    public static void init(){
        headUrl = "";
        posterUrl = "";
        des = "";
    }
    
}
