/*
 * Callback asking an implementer to load a file, given an int, a name and a long.
 */
package raldadex.android.pixiart;

public interface IFileUpdate {

	void loadFile(int show, String loadfile, long someTime);
	
}
