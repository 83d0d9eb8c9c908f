/*
 * Builds a background drawable in code. ShapeSelector collects shape, corner radius, stroke and
 * gradient settings through chained setters. create turns them into a GradientDrawable wrapped in
 * a StateListDrawable with a single entry.
 */
package com.lanlato.main.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成背景：形状、圆角、渐变、描边，生成 StateListDrawable 供 setBackground 使用
 */
public class SelectorFactory {

    public static ShapeSelector newShapeSelector() {
        return new ShapeSelector();
    }

    public static class ShapeSelector {

        /**
         * Defaults are a rectangle with no rounding, no stroke, a transparent stroke colour, a
         * left-to-right gradient and no fill colours.
         */
        private int shape = GradientDrawable.RECTANGLE;
        private int cornerRadius;
        private int strokeWidth;
        private int defaultStrokeColor = Color.TRANSPARENT;
        private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
        private int[] gradientColors;

        /**
         * GradientDrawable.RECTANGLE / OVAL / LINE / RING
         */
        public ShapeSelector setShape(int shape) {
            this.shape = shape;
            return this;
        }

        /**
         * 圆角半径，单位 px
         */
        public ShapeSelector setCornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        /**
         * 描边宽度，单位 px
         */
        public ShapeSelector setStrokeWidth(int width) {
            this.strokeWidth = width;
            return this;
        }

        public ShapeSelector setDefaultStrokeColor(int color) {
            this.defaultStrokeColor = color;
            return this;
        }

        public ShapeSelector setGradientOrientation(GradientDrawable.Orientation orientation) {
            this.gradientOrientation = orientation;
            return this;
        }

        /**
         * 渐变的起止颜色，两个颜色相同即纯色填充
         */
        public ShapeSelector setGradientColors(int startColor, int endColor) {
            this.gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public StateListDrawable create() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            // GradientDrawable applies the radius only to rectangles, so it has no visible effect
            // on other shapes.
            drawable.setCornerRadius(cornerRadius);
            if (gradientColors != null) {
                drawable.setOrientation(gradientOrientation);
                drawable.setColors(gradientColors);
            } else {
                // Without setGradientColors the fill stays transparent, so only a stroke, if any,
                // is drawn.
                drawable.setColor(Color.TRANSPARENT);
            }
            // A width of 0 or less adds no stroke. With a width but no stroke colour set, the
            // stroke is transparent.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, defaultStrokeColor);
            }
            StateListDrawable selector = new StateListDrawable();
            // The empty state set matches every state, so the selector always shows this one
            // drawable. Each call builds new objects, so the builder can be reused.
            selector.addState(new int[]{}, drawable);
            return selector;
        }
    }
}
