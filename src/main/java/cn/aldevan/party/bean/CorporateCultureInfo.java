/*
 * Holds the parsed publication-count reply: a list with one ObjectsBean per unit, each carrying
 * one integer count per channel. All fields are private with getter/setter pairs, so a JSON
 * library can fill them either through fields or through accessors, and the field names are the
 * keys matched. Counts are int, so a channel missing from a row reads as 0 rather than null.
 */
package cn.aldevan.party.bean;

import java.util.List;

/**
 * Publication counts per unit (getArticlePublishStatics): one row per unit, one column per channel.
 */
public class CorporateCultureInfo {

    /**
     * Stays null if the parsed reply has no objects array, so iterating it needs a null check
     * first.
     */
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    /**
     * One unit's row, with ten int counts, one per channel named in the field comments. The unit's
     * own name is not a field of this class.
     */
    public static class ObjectsBean {
        /**
         * 万源事业
         */
        private int wanyuanshiye;
        /**
         * 公司官微
         */
        private int gongsiguanwei;
        /**
         * 航天长征
         */
        private int hangtianchangzheng;
        /**
         * 长征台
         */
        private int changzhengtai;
        /**
         * 院微信
         */
        private int yuanweixin;
        /**
         * 院官网
         */
        private int yuanguanwang;
        /**
         * 航天报
         */
        private int hangtianbao;
        /**
         * 航天手机报
         */
        private int hangtianshoujibao;
        /**
         * 集团官微
         */
        private int jituanguanwei;
        /**
         * 集团官网
         */
        private int jituanguanwang;

        /**
         * Each getter returns its stored count as is; no row total is kept, so a total must be
         * summed from all ten getters, e.g. counts 3, 0 and 5 with seven zeros give 8.
         */
        public int getWanyuanshiye() {
            return wanyuanshiye;
        }

        public void setWanyuanshiye(int wanyuanshiye) {
            this.wanyuanshiye = wanyuanshiye;
        }

        public int getGongsiguanwei() {
            return gongsiguanwei;
        }

        public void setGongsiguanwei(int gongsiguanwei) {
            this.gongsiguanwei = gongsiguanwei;
        }

        public int getHangtianchangzheng() {
            return hangtianchangzheng;
        }

        public void setHangtianchangzheng(int hangtianchangzheng) {
            this.hangtianchangzheng = hangtianchangzheng;
        }

        public int getChangzhengtai() {
            return changzhengtai;
        }

        public void setChangzhengtai(int changzhengtai) {
            this.changzhengtai = changzhengtai;
        }

        public int getYuanweixin() {
            return yuanweixin;
        }

        public void setYuanweixin(int yuanweixin) {
            this.yuanweixin = yuanweixin;
        }

        public int getYuanguanwang() {
            return yuanguanwang;
        }

        public void setYuanguanwang(int yuanguanwang) {
            this.yuanguanwang = yuanguanwang;
        }

        public int getHangtianbao() {
            return hangtianbao;
        }

        public void setHangtianbao(int hangtianbao) {
            this.hangtianbao = hangtianbao;
        }

        public int getHangtianshoujibao() {
            return hangtianshoujibao;
        }

        public void setHangtianshoujibao(int hangtianshoujibao) {
            this.hangtianshoujibao = hangtianshoujibao;
        }

        public int getJituanguanwei() {
            return jituanguanwei;
        }

        public void setJituanguanwei(int jituanguanwei) {
            this.jituanguanwei = jituanguanwei;
        }

        public int getJituanguanwang() {
            return jituanguanwang;
        }

        public void setJituanguanwang(int jituanguanwang) {
            this.jituanguanwang = jituanguanwang;
        }
    }
}
