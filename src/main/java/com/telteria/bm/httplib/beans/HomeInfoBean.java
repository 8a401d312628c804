/*
 * Home screen response bundling several sections in one object: a news ticker, a custom block, a
 * recommended activity, banner ads, experts and three titled thread lists. Each section is either
 * a plain field or a list of one of the static nested beans declared here. All values are read
 * through getters only. A section absent from the data stays null, or 0 for custom.
 */
package com.telteria.bm.httplib.beans;

import java.util.List;

/**
 * 首页 v10/start/index
 */
public class HomeInfoBean {
    /**
     * shownews is a String, not a boolean, so any test of it is a string comparison done by the
     * caller.
     */
    private String shownews;
    /**
     * news is a list of plain strings with no ids, unlike the thread lists below.
     */
    private List<String> news;
    /**
     * custom and custom_data are separate fields; nothing in this class links one to the other.
     */
    private int custom;
    private CustomDataBean custom_data;
    private RecommendDataBean recommend_data;
    private String expert_title;
    private String recommend_title;
    private String top_title;
    private String middle_title;
    private String bottom_title;
    /**
     * top_id, middle_id and bottom_id line up with the matching titles and lists by name only;
     * this class does not tie them together.
     */
    private String top_id;
    private String middle_id;
    private String bottom_id;
    /**
     * The five lists are null, not empty, when absent, so iterate them only after a null check.
     */
    private List<AdlistBean> adlist;
    private List<ExpertListBean> expert_list;
    private List<TopListBean> top_list;
    private List<MiddleListBean> middle_list;
    private List<BottomListBean> bottom_list;

    /**
     * The nested classes here are static, unlike the inner entry classes of the paged list beans,
     * so they can be created without a HomeInfoBean instance.
     */
    public static class CustomDataBean {
        /**
         * immigration_id is an int here but a String in HomeImmigrationProjectBean.Immigration, so
         * matching the two needs a conversion.
         */
        private int immigration_id;
        private String img;

        public int getImmigration_id() {
            return immigration_id;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Has the same fields as HotFragmentBean.Hot, but is a separate type.
     */
    public static class RecommendDataBean {
        private String activity_id;
        private String img;
        private String title;
        private String starttime;
        private String endtime;

        public String getActivity_id() {
            return activity_id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }

    public static class AdlistBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Has the same seven fields as ExpertInfoBean.Expert, but is a distinct type, so code written
     * for one does not accept the other.
     */
    public static class ExpertListBean {
        private String uid;
        private String img;
        private String name;
        private String name_en;
        private String title;
        private String country;
        private String workyears;

        public String getUid() {
            return uid;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public String getTitle() {
            return title;
        }

        public String getCountry() {
            return country;
        }

        public String getWorkyears() {
            return workyears;
        }
    }

    /**
     * All three thread list types share thread_id, img and title; only the top one adds message,
     * and only the bottom one adds page and ctime.
     */
    public static class TopListBean {
        private String thread_id;
        private String img;
        private String title;
        private String message;

        public String getThread_id() {
            return thread_id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class MiddleListBean {
        private String thread_id;
        private String img;
        private String title;

        public String getThread_id() {
            return thread_id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BottomListBean {
        private String thread_id;
        private String img;
        private String title;
        /**
         * page is a String like the other fields; nothing here parses it.
         */
        private String page;
        private String ctime;

        public String getThread_id() {
            return thread_id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getPage() {
            return page;
        }

        public String getCtime() {
            return ctime;
        }
    }

    public String getShownews() {
        return shownews;
    }

    public List<String> getNews() {
        return news;
    }

    public int getCustom() {
        return custom;
    }

    public CustomDataBean getCustom_data() {
        return custom_data;
    }

    public RecommendDataBean getRecommend_data() {
        return recommend_data;
    }

    public String getExpert_title() {
        return expert_title;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public String getTop_title() {
        return top_title;
    }

    public String getMiddle_title() {
        return middle_title;
    }

    public String getBottom_title() {
        return bottom_title;
    }

    public String getTop_id() {
        return top_id;
    }

    public String getMiddle_id() {
        return middle_id;
    }

    public String getBottom_id() {
        return bottom_id;
    }

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public List<ExpertListBean> getExpert_list() {
        return expert_list;
    }

    public List<TopListBean> getTop_list() {
        return top_list;
    }

    public List<MiddleListBean> getMiddle_list() {
        return middle_list;
    }

    public List<BottomListBean> getBottom_list() {
        return bottom_list;
    }
}
