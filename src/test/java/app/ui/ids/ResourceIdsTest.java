/*
 * Guards the hand-kept numeric id classes. Each checked constant must equal the R value that the
 * resource build generates, so a resource change that shifts ids fails here rather than at
 * runtime.
 */
package app.ui.ids;

import static org.junit.Assert.assertEquals;

import com.lorvotix.seltarix.R;
import org.junit.Test;

/** The numbers that the code gives for resources are the ids that the resource build makes. */
public class ResourceIdsTest {

    @Test
    public void numericIdsMatchTheResources() {
        assertEquals(R.id.login, ViewIds.login);
        assertEquals(R.id.main_nav_graph, ViewIds.main_nav_graph);
        assertEquals(R.id.x_right, ViewIds.x_right);
        assertEquals(R.drawable.abc_ab_share_pack_mtrl_alpha, DrawableIds3.abc_ab_share_pack_mtrl_alpha);
        assertEquals(R.dimen.fastscroll_margin, DimensionIds.fastscroll_margin);
        assertEquals(R.color.cardview_dark_background, CardViewColors.cardview_dark_background);
        assertEquals(R.bool.abc_action_bar_embed_tabs, ResourceIds3.abc_action_bar_embed_tabs);
    }
}
