/*
 * Holds the settings an AnimViewControl is built with: frames per second and the scene factory,
 * filled in through a Builder.
 */
package cn.v6.sixrooms.surfaceanim;

import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneFactory;

/**
 * How an AnimViewControl renders: frames per second and the factory of its scenes.
 */
public class AnimRenderConfig {

    final int fps;
    final IAnimSceneFactory animSceneFactory;

    /**
     * The constructor is private, so a config is only made by Builder.build, which copies the
     * builder's values.
     */
    private AnimRenderConfig(Builder builder) {
        fps = builder.fps;
        animSceneFactory = builder.animSceneFactory;
    }

    public static class Builder {

        /**
         * Unless set, the rate is DEFAULT_FPS (30); the factory has no default and stays null
         * unless given.
         */
        private int fps = AnimViewControl.DEFAULT_FPS;
        private IAnimSceneFactory animSceneFactory;

        public Builder setFPS(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setAnimSceneFactory(IAnimSceneFactory animSceneFactory) {
            this.animSceneFactory = animSceneFactory;
            return this;
        }

        public AnimRenderConfig build() {
            return new AnimRenderConfig(this);
        }
    }
}
