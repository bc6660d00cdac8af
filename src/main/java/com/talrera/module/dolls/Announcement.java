package com.talrera.module.dolls;

import java.util.List;

/**
 * Reply of bulletin/bulletin_list: the bulletins of the app's pages, each naming the page
 * (an app:// address) it is shown on.
 */
public class Announcement {

    private List<Item> bulletinList;

    public List<Item> getBulletinList() {
        return bulletinList;
    }

    /** The first bulletin for page, or null. */
    public static Bulletin getAnnounce(String page, List<? extends Bulletin> bulletins) {
        if (bulletins == null) return null;
        for (Bulletin bulletin : bulletins) {
            if (page.equals(bulletin.getPage())) return bulletin;
        }
        return null;
    }

    public static class Bulletin {
        private String page;
        private String title;
        private String content;

        public String getPage() {
            return page;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /** A bulletin as the list holds it (MyContext keeps the last list). */
    public static class Item extends Bulletin {
    }
}
