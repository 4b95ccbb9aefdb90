/*
 * Keeps static, process-wide data for the hall screen: per-column counts, hot tags and radio menu
 * entries, filled by setters and read by getters. getListCountMap reads the counts bean by
 * reflection into a name-to-count map. filterMenu puts a fixed "attention" entry first, then adds
 * every configured menu entry and flags the ones whose count in that map is zero. reset clears the
 * counts and hot tags but leaves radioMenuBeans as they are. None of this shared state is
 * synchronized.
 */
package cn.v6.sixrooms.hall;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.bean.RadioMenuBean;
import cn.v6.sixrooms.v6library.bean.HallListCountBean;
import cn.v6.sixrooms.v6library.bean.HotTag;
import cn.v6.sixrooms.v6library.bean.LiveMenuBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面：数据 缓存 辅助类
 */
public class MenuHelper {

	private static HallListCountBean hallListCountBean;
	/**
	 * The same list instance is refilled in place, so a list returned earlier by getAllHotTagInfo
	 * also shows later updates.
	 */
	private static List<HotTag> hotTags = new ArrayList<>();

	/**
	 * One map is reused: each getListCountMap call clears and refills it, so a map obtained
	 * earlier changes on the next call.
	 */
	private static Map<String, Integer> listCountMap = new HashMap<>();
	private static List<RadioMenuBean> radioMenuBeans;

	public static void setHallListCountBean(HallListCountBean hallListCountBean) {
		MenuHelper.hallListCountBean = hallListCountBean;
	}

	public static void setHotTagInfo(List<HotTag> hotTag) {
		// A null argument keeps the previous tags instead of clearing them.
		if(hotTag != null){
            hotTags.clear();
			hotTags.addAll(hotTag);
		}
	}

	public static void setRadioMenuBeans(List<RadioMenuBean> radioMenuBeans) {
		MenuHelper.radioMenuBeans = radioMenuBeans;
	}

	public static List<RadioMenuBean> getRadioMenuBeans() {
		return radioMenuBeans;
	}

	/**
	 * @return 各个栏目对应的数量
	 * key,对应服务器数据列表对应的 type字段
	 * value,数量,字段new1单独处理为new
	 */
	public static Map<String, Integer> getListCountMap() {
		listCountMap.clear();
		if(hallListCountBean == null){
			return listCountMap;
		}
		// Each declared field other than serialVersionUID becomes an entry keyed by its name with
		// its value cast to Integer, and new1 is stored under "new"; e.g. fields new1=3 and hot=0
		// give {new=3, hot=0}. Only IllegalAccessException is caught.
		Field[] fields = hallListCountBean.getClass().getDeclaredFields();
		for(int i = 0 ; i < fields.length; i++){
			Field field = fields[i];
			field.setAccessible(true);
			try {
				if("serialVersionUID".equals(field.getName())){
					continue;
				}
				if("new1".equals(field.getName())){
					listCountMap.put("new", (Integer) field.get(hallListCountBean));
				}else{
					listCountMap.put(field.getName(), (Integer) field.get(hallListCountBean));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return listCountMap;
	}

	/**
	 *
	 * 综合现在的 菜单类型,栏目数量情况标记数量为0的菜单
	 *
	 * @return 关注加上配置中的全部菜单
	 */
	public static List<LiveMenuBean> filterMenu(){
		List<LiveMenuBean> showList = new ArrayList<>();
		// Without config info the attention entry is left out too and an empty list is returned.
		if(V6Coop.mConfigInfoBean == null){
			return showList;
		}
		//增加关注，默认第一个 0
		LiveMenuBean attentionBean = new LiveMenuBean();
		attentionBean.setTitle("关注");
		attentionBean.setMtype("attention");
		attentionBean.setDef("0");
		attentionBean.setType("type_attention");
		showList.add(attentionBean);
		List<LiveMenuBean> originListBean = V6Coop.mConfigInfoBean.getMenu();
		Map<String, Integer> map = getListCountMap();
		for(LiveMenuBean menuBean : originListBean){
			String type = menuBean.getType();

			// No entry is dropped: each is added, and zero is set only when the map has its type
			// with a count of 0; a type missing from the map counts as non-zero.
			if(map.containsKey(type ) &&
					map.get(type ) == 0){
				menuBean.setZero(true);
				showList.add(menuBean);
			}else{
				menuBean.setZero(false);
				showList.add(menuBean);
			}
		}

		return showList;
	}

	public static List<HotTag> getAllHotTagInfo() {
		return hotTags;
	}

	/**
	 * hot 热门, 去掉数量为0的标签
	 */
	public static List<HotTag> getHotTagInfo() {
		List<HotTag> hotTagList = new ArrayList<>();
		if(hotTags == null){
			return hotTagList;
		}
		for (HotTag hotTag : hotTags) {
			// Count is compared as a string, so only an exact "0" is removed; e.g. counts "0", "5"
			// and null keep the last two.
			if(!"0".equals(hotTag.getCount())){
				hotTagList.add(hotTag);
			}
		}
		return hotTagList;
	}

	/**
	 * radioMenuBeans is not cleared here.
	 */
	public static void reset() {
		hallListCountBean = null;
		hotTags.clear();
	}

}
