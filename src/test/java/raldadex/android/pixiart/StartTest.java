package raldadex.android.pixiart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.ui.MenuButtonsActivity;
import raldadex.android.pixiart.ui.PixiArtActivity;

public class StartTest extends AppTest {

	private static String text(PixiArtActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartShowsBoardWithLabelsAndOpensMenu() {
		final PixiArtActivity a = launch(PixiArtActivity.class).get();

		assertTrue(a.findViewById(R.id.pixiArtView).getHeight() > 0);
		final BoardDimensionHelper size = PixiArtActivity.mBoardSizeHelper;
		assertEquals("1", text(a, R.id.pixiart_grid_x_start_tv));
		assertEquals(size.getCellColumnCount() + "/" + BoardDimensionHelper.MAX_COLUMN_COUNT, text(a, R.id.pixiart_grid_x_end_tv));
		assertEquals("1", text(a, R.id.pixiart_grid_y_start_tv));
		assertEquals(size.getCellRowCount() + "/" + BoardDimensionHelper.MAX_ROW_COUNT, text(a, R.id.pixiart_grid_y_end_tv));
		assertEquals(MenuButtonsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
