package com.doodlemobile.gamecenter.fullscreen;

/** Stand-in for the Doodle game-center library: the listeners of its full-screen promotion. */
public class Resources {
    public interface GetServerTimeListener {
        void onServerTimeRecived(long milliSeconds);
    }

    public interface FullScreenTaskBeginListener {
        void onFullScreenTaskBegined();
    }

    public interface FullScreenCloseListener {
        void onFullSCreenClosed();
    }
}
