package com.belrafen.measurement.service;

public final class R {
	private R() {
	}

	public static final class styleable {
		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;

		public static final int[] LoadingImageView = new int[] {
				attr.circleCrop, attr.imageAspectRatio,
				attr.imageAspectRatioAdjust };

		private styleable() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f0f001e;
		public static final int common_google_play_services_unknown_issue = 0x7f0f0044;

		private string() {
		}
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0a0009;

		private integer() {
		}
	}

	public static final class id {
		public static final int adjust_height = 0x7f090060;
		public static final int adjust_width = 0x7f090061;
		public static final int none = 0x7f09023b;

		private id() {
		}
	}

	public static final class attr {
		public static final int circleCrop = 0x7f030091;
		public static final int imageAspectRatio = 0x7f030140;
		public static final int imageAspectRatioAdjust = 0x7f030141;

		private attr() {
		}
	}
}
