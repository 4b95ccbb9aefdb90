/*
 * Holds an integer fixed at construction and returns it as the scene type identification.
 */
package cn.v6.sixrooms.surfaceanim.util;

import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneType;

public class AnimSceneType implements IAnimSceneType {

	private int identification ;

	public AnimSceneType(int identification) {
		this.identification = identification;
	}

	@Override
	public int getIdentification() {
		return identification;
	}


}
