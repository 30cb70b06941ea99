package com.dorverel.web.bean;

/** A frame web view that a page opens: url, id, rect (x, y in dp; w, h "auto" or a number). */
public class FrameWebViewBean {
    private String url;
    private String frameId;
    private RectBean rect;

    public String getUrl() {
        return url;
    }

    public String getFrameId() {
        return frameId;
    }

    public RectBean getRect() {
        return rect;
    }

    public static class RectBean {
        private int x;
        private int y;
        private String w;
        private String h;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public String getW() {
            return w;
        }

        public String getH() {
            return h;
        }
    }
}
