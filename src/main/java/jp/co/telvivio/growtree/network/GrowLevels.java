/*
 * Converts level numbers into the map keys 1 to 5, and map keys into server keys. All methods are
 * static and keep no state, and getStageRange runs each level above an old value through toStage.
 */
package jp.co.telvivio.growtree.network;

import java.util.ArrayList;
import java.util.List;

/**
 * レベル判定
 *  1 - 2 - 3 - 4 - 5 *
 *               マップキー
 *               1 -  1
 *               2 -  2
 *               3 -  3
 *               4 -  4
 *               5 -  5
 *               0 - 10
 */
public class GrowLevels {
    /**
     *  古い値から限界値までの本体レベルを、マップキーの一覧に変換するメソッド
     *  @param limit マップの限界値
     *  @param oldVal マップの古い値（エリア=>レベル）
     */
    public static List getStageRange(int limit, int oldVal) {
    	List  stages  = new ArrayList();
   		// Covers levels oldVal+1 through limit: for limit 7 and oldVal 2, levels 3 to 7 give [3,
   		// 4, 5, 5, 5] with duplicates kept, and oldVal >= limit gives an empty list.
   		for (int i = oldVal; i < limit; i += 1){
   			Integer stage = GrowLevels.toStage(i + 1);
    		// Only levels of zero or below give -1, so those are left out.
    		if (stage != -1) {
    			stages.add(stage);
    		}
    	}

    	return stages;
    }

    public static List getStageList() {
    	List  stages  = new ArrayList();
    	stages.add(1);
		stages.add(2);
		stages.add(3);
		stages.add(4);
		stages.add(5);
		return stages;
    }
    /** 本体レベルから、マップキーに変換するメソッド */
    public static int toStage(int level) {
	 	int ret = 0;
	 	if ( level <= 0 ) {
	 		//レベルが取れないなんて変な値じゃん
	 		//「ー」を返す
	 		ret = -1;
	 	} else {
		 	switch(level) {
		 		case 1  : {ret = 1; break;}
		 		case 2  : {ret = 2; break;}
		 		case 3  : {ret = 3; break;}
		 		case 4  : {ret = 4; break;}
		 		// Any level of 5 or more collapses to key 5.
		 		default : {ret = 5; break;}
		    }
	 	}
	    return ret;
    }

    /** マップキーから、サーバーキーに変換するメソッド */
    public static int mapCode(int mapKey) {
 	int ret = 0;
 	switch(mapKey) {
 		case 0 : {ret = 10; break;}
 		case 1 : {ret = 1; break;}
 		case 2 : {ret = 2; break;}
 		case 3 : {ret = 3; break;}
 		case 4 : {ret = 4; break;}
 		case 5 : {ret = 5; break;}
 		// Key 0 gives 10, keys 1 to 5 map to themselves, and any other key gives 0.
 		default: {ret = 0; break;}
    }
 	return ret;
 }
}
