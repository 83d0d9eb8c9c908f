// Stand-in: HMS ML frame: image bytes (or a bitmap) with their size, rotation and format.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * 一帧图像：字节数据（或位图）和它的属性。
 */
public final class MLFrame {

    private final ByteBuffer byteBuffer;

    private final Bitmap bitmap;

    private final Property property;

    private MLFrame(ByteBuffer byteBuffer, Bitmap bitmap, Property property) {
        this.byteBuffer = byteBuffer;
        this.bitmap = bitmap;
        this.property = property;
    }

    public static MLFrame fromByteArray(byte[] data, Property property) {
        return new MLFrame(ByteBuffer.wrap(data), null, property);
    }

    /**
     * 分析器读取的帧。这里的帧本来就以字节保存（按 needByteBuffer 的要求），不另做位图
     * （needBitmap），所以返回自身。
     */
    public MLFrame getFrame(boolean needBitmap, boolean needByteBuffer) {
        return this;
    }

    public Property acquireProperty() {
        return property;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public Bitmap readBitmap() {
        return bitmap;
    }

    /**
     * 帧属性：宽、高、象限（旋转 90 度的次数）和图像格式。
     */
    public static final class Property {

        private final int width;

        private final int height;

        private final int quadrant;

        private final int formatType;

        private Property(int width, int height, int quadrant, int formatType) {
            this.width = width;
            this.height = height;
            this.quadrant = quadrant;
            this.formatType = formatType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getQuadrant() {
            return quadrant;
        }

        public int getFormatType() {
            return formatType;
        }

        public static final class Creator {

            private int width;

            private int height;

            private int quadrant;

            private int formatType;

            public Creator setWidth(int width) {
                this.width = width;
                return this;
            }

            public Creator setHeight(int height) {
                this.height = height;
                return this;
            }

            public Creator setQuadrant(int quadrant) {
                this.quadrant = quadrant;
                return this;
            }

            public Creator setFormatType(int formatType) {
                this.formatType = formatType;
                return this;
            }

            public Property create() {
                return new Property(width, height, quadrant, formatType);
            }
        }
    }
}
