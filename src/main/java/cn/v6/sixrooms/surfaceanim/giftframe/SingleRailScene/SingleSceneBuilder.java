/*
 * Maps a level number to its scene: 1, 2 and 3 give the 90-, 150- and 244-frame scenes. Any other
 * level returns null, so callers must check the result.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene;

public abstract class SingleSceneBuilder {
    public static SingleScene createScene(int level,SingleScene.GiftSceneParameter param){
        if(level == 1){
            return new SingleLevel1Scene(param);
        }else if(level == 2){
            return new SingleLevel2Scene(param);
        }else if(level == 3){
            return new SingleLevel3Scene(param);
        }
        return null;
    }
}
