/*
 * Message payload whose content is a list of OnHeadlineBean entries. It is Serializable with a
 * fixed serialVersionUID, and content stays null until set.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBean;

import java.io.Serializable;
import java.util.List;

public class InitHeadLineBean extends MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<OnHeadlineBean> content;

	public List<OnHeadlineBean> getContent() {
		return content;
	}

	public void setContent(List<OnHeadlineBean> content) {
		this.content = content;
	}

}
