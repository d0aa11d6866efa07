// Stand-in for CropImageView of the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper),
// which the package registry does not serve. Only the Guidelines value the app passes to CropImage.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
