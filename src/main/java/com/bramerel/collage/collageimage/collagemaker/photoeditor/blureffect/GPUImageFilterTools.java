/*
 * Names the blur types of the portrait screen and lets one 0..100 slider value drive a GPUImage
 * library filter. FilterAdjuster picks, by the filter's runtime class, a typed inner Adjuster. The
 * Adjuster holds the filter and maps the percentage linearly onto one setter of it. A filter it
 * does not recognise gets no adjuster, and every call on it then does nothing.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/**
 * The blur types of the portrait screen, and the strength slider (0..100) for the library filters
 * among them. The shader types (lens, barrel, glitch, VHS) are rebuilt with their strength instead.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        NORMAL, LENS_CIRCLE_BLUR, LENS_HEX_BLUR, BILATERAL_BLUR, BOX_BLUR, KUWAHARA, TOON, PIXELATION,
        GAUSSIAN_BLUR, ZOOMBLUR, BARREL_BLUR, GLITCH_BLUR, VHS_BLUR
    }

    /**
     * Maps a 0..100 percentage onto the filter's own parameter range. The ranges are chosen so
     * that the slider's start value, 20, gives the strength the blur list builds each filter with
     * (box 10, Kuwahara 10, Gaussian 20). A filter with no such parameter cannot be adjusted, and
     * adjust then does nothing.
     */
    public static class FilterAdjuster {
        private final Adjuster<? extends GPUImageFilter> adjuster;

        /**
         * The first instanceof match wins, so a filter class that extends another one listed here
         * must be tested before its parent.
         */
        public FilterAdjuster(GPUImageFilter filter) {
            if (filter instanceof GPUImageBilateralBlurFilter) {
                adjuster = new BilateralAdjuster().filter(filter);
            } else if (filter instanceof GPUImageBoxBlurFilter) {
                adjuster = new BoxBlurAdjuster().filter(filter);
            } else if (filter instanceof GPUImageKuwaharaFilter) {
                adjuster = new KuwaharaAdjuster().filter(filter);
            } else if (filter instanceof GPUImageToonFilter) {
                adjuster = new ToonAdjuster().filter(filter);
            } else if (filter instanceof GPUImagePixelationFilter) {
                adjuster = new PixelationAdjuster().filter(filter);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                adjuster = new GaussianBlurAdjuster().filter(filter);
            } else if (filter instanceof GPUImageZoomBlurFilter) {
                adjuster = new ZoomBlurAdjuster().filter(filter);
            } else {
                // For example, the shader filters of this package, being none of the classes
                // above, land here and canAdjust returns false.
                adjuster = null;
            }
        }

        public boolean canAdjust() {
            return adjuster != null;
        }

        public void adjust(int percentage) {
            if (adjuster != null) {
                adjuster.adjust(percentage);
            }
        }

        private abstract class Adjuster<T extends GPUImageFilter> {
            private T filter;

            @SuppressWarnings("unchecked")
            public Adjuster<T> filter(GPUImageFilter filter) {
                // Because of erasure the cast is not checked here; the instanceof chain in the
                // constructor is what keeps T matching the real filter.
                this.filter = (T) filter;
                return this;
            }

            public T getFilter() {
                return filter;
            }

            public abstract void adjust(int percentage);

            protected float range(int percentage, float start, float end) {
                // Linear with no clamping: Toon with 50 gives (1 - 0) * 50 / 100 + 0 = 0.5, and a
                // percentage above 100 goes past end.
                return (end - start) * percentage / 100.0f + start;
            }

            protected int range(int percentage, int start, int end) {
                // Integer division truncates: Kuwahara with 33 gives 50 * 33 / 100 = 16, not 16.5.
                return (end - start) * percentage / 100 + start;
            }
        }

        private class BilateralAdjuster extends Adjuster<GPUImageBilateralBlurFilter> {
            @Override
            public void adjust(int percentage) {
                getFilter().setDistanceNormalizationFactor(range(percentage, 0.0f, 40.0f));
            }
        }

        private class BoxBlurAdjuster extends Adjuster<GPUImageBoxBlurFilter> {
            @Override
            public void adjust(int percentage) {
                getFilter().setBlurSize(range(percentage, 0.0f, 50.0f));
            }
        }

        private class KuwaharaAdjuster extends Adjuster<GPUImageKuwaharaFilter> {
            @Override
            public void adjust(int percentage) {
                getFilter().setRadius(range(percentage, 0, 50));
            }
        }

        private class ToonAdjuster extends Adjuster<GPUImageToonFilter> {
            @Override
            public void adjust(int percentage) {
                getFilter().setThreshold(range(percentage, 0.0f, 1.0f));
            }
        }

        private class PixelationAdjuster extends Adjuster<GPUImagePixelationFilter> {
            @Override
            public void adjust(int percentage) {
                // Starts at 1, so 0 percent still gives a pixel size of 1.0 rather than 0; 20
                // gives 99 * 20 / 100 + 1 = 20.8.
                getFilter().setPixel(range(percentage, 1.0f, 100.0f));
            }
        }

        private class GaussianBlurAdjuster extends Adjuster<GPUImageGaussianBlurFilter> {
            @Override
            public void adjust(int percentage) {
                getFilter().setBlurSize(range(percentage, 0.0f, 100.0f));
            }
        }

        private class ZoomBlurAdjuster extends Adjuster<GPUImageZoomBlurFilter> {
            @Override
            public void adjust(int percentage) {
                // The zoom blur span is only 0..5, so 20 percent gives 1.0.
                getFilter().setBlurSize(range(percentage, 0.0f, 5.0f));
            }
        }
    }
}
