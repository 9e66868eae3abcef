/*
 * Maps a chat message to a face-rain animation: when the whole message equals one of the phrases
 * in the six groups, it returns that group's drawable and a second flag value, checking groups in
 * order so the first match wins. Groups 1, 5 and 6 pass 1 and the others pass 0. Any other
 * message, or null, gives null.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.FaceRainPlayInfo;

public class FaceRainResourceUtil {
	private static String [] FaceRain1 = new String[]{"新年快乐","拜年啦","同喜同喜", "新年好"};
	private static String [] FaceRain2 = new String[]{"红包拿来","发红包","红包太小","红包飞","看，红包"};
	private static String [] FaceRain3 = new String[]{"羊年吉祥","壕","喜羊羊", "好，给你"};
	private static String [] FaceRain4 = new String[]{"恭喜发财","给力","摔没抢到"};
	private static String [] FaceRain5 = new String[]{"啵一个","美美哒","又帅了", "胖三斤","oh no"};
	private static String [] FaceRain6 = new String[]{"不挂科","好吃哒","太客气了"};
	private static int [] faceRains = {R.drawable.piaochuang_bianpao,R.drawable.piaochuang_hongbao,R.drawable.piaochuang_jinbi,R.drawable.piaochuang_yuanbao,R.drawable.piaochuang_feiwen,R.drawable.piaochuang_zan};
	
	public static FaceRainPlayInfo getFaceRainPlayType(String message){
		FaceRainPlayInfo info = null;
		if(message!=null){
			if(isContains(FaceRain1,message)){
				info= new FaceRainPlayInfo( faceRains[0] ,1);
			}else if(isContains(FaceRain2,message)){
				info= new FaceRainPlayInfo( faceRains[1] ,0);
			}else if(isContains(FaceRain3,message)){
				info= new FaceRainPlayInfo( faceRains[2] ,0);
			}else if(isContains(FaceRain4,message)){
				info= new FaceRainPlayInfo( faceRains[3] ,0);
			}else if(isContains(FaceRain5,message)){
				info= new FaceRainPlayInfo( faceRains[4] ,1);
			}else if(isContains(FaceRain6,message)){
				info= new FaceRainPlayInfo( faceRains[5] ,1);
			}
		}
		return info;
	}
	
	private static boolean isContains (String [] strs, String data){
		boolean isContains = false;
		for(String str:strs){
			// Matches exact, case-sensitive text only; a phrase inside a longer message does not
			// count.
			if (str.equals(data)){
				isContains = true;
				break;
			}
		}
		return isContains;
	}
}
