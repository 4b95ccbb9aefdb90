/*
 * Single callback through which a view receives an integer headline rank.
 */
package cn.v6.sixrooms.view.interfaces;

public interface HeadLineRankViewable {
    void updateHeadLineRank(int headLineRank);
}
