/*
 * Plain serializable record of a topic tip's author, image, text, rank and flag fields, with
 * picType starting at 1.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

public class TipTopicModel implements Serializable
{
  public int picType = 1;
  public String creator;
  public String id;
  public String imgUrl;
  public int isDigest;
  public int isMe;
  public String nickname;
  public int rankCount;
  public int top;
  public String txtContent;

}
