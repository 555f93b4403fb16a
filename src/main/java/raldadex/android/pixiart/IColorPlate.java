/*
 * Callback that passes an implementer an updated custom colour pattern.
 */
package raldadex.android.pixiart;

import raldadex.android.pixiart.types.ColorPatternType;

public interface IColorPlate {
	void updateColors(ColorPatternType mColorPatternCustom);
}
