package com.renreto.callbreak.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Scroll pane with pages - come back to the current page after scroll stops.
 */
public class PagedScrollPane extends ScrollPane {
	private Table content;
	private boolean wasPanDragFling = false;

	private boolean animationEnable;

	public PagedScrollPane() {
		super(null);

		content = new Table();
		content.defaults().space(50);

		setWidget(content);

	}

	public PagedScrollPane(Skin skin, String styleName) {
		super(null, skin, styleName);
		content = new Table();
		content.defaults().space(50);

		setWidget(content);

	}

	public PagedScrollPane(Skin skin) {
		super(null, skin);
		content = new Table();
		content.defaults().space(50);

		setWidget(content);
	}

	/**
	 * The given widget is ignored; the pane always uses its own page table.
	 */
	public PagedScrollPane(Actor widget, ScrollPaneStyle style) {
		super(null, style);
		content = new Table();
		content.defaults().space(50);

		setWidget(content);
	}

	/**
	 * Snaps to the first page whose midpoint lies right of the scroll position, and centres that
	 * page. If no page qualifies, the last page is used. Example: page x=600, width 400, pane
	 * width 500 gives scroll 600 - 50 = 550.
	 */
	private void scrollToPage() {
		float stageWidth = getWidth();
		float pageX = getScrollX();
		float maxX = getMaxX();

		// At either end the pane is already resting against a bound, so it is left there.
		if (pageX >= maxX || pageX <= 0)
			return;

		Array<Actor> pages = content.getChildren();
		if (pages.size > 0) {
			float pageWidth = 0;
			float newX = 0;

			Iterator<Actor> iterator = pages.iterator();
			while (iterator.hasNext()) {
				Actor a = iterator.next();
				newX = a.getX();
				pageWidth = a.getWidth();
				if (pageX < (newX + pageWidth * 0.5))
					break;
			}

			setScrollX(MathUtils.clamp(newX - (stageWidth - pageWidth) / 2, 0,
					maxX));
		}
	}

	/**
	 * Moves the scroll to the selected page.
	 * 
	 * @param index
	 *            the index of the page
	 */
	public void scrollToPage(int index) {
		float stageWidth = getWidth();
		float maxX = getMaxX();

		Array<Actor> pages = content.getChildren();
		// An index past the last page is ignored.
		if (pages.size > index) {
			float pageWidth = 0;
			float newX = 0;

			wasPanDragFling = false; // Prevents the scrollToPage() in act().
			Actor a = pages.get(index);
			pageWidth = a.getWidth();
			newX = a.getX();
			setScrollX(MathUtils.clamp(newX - (stageWidth - pageWidth) / 2, 0,
					maxX));
		}

	}

	/**
	 * Adds an empty page to the content.
	 * 
	 * @return the added empty page as a Cell.
	 */
	public Cell<Actor> addBlankPage() {
		return content.add(new Actor()).expandY().fillY().align(Align.center);
	}

	/**
	 * Adds a new page to the content.
	 * 
	 * @param pageContent
	 *            the page to be added.
	 * @return the added page as a Cell.
	 */
	public Cell<Actor> addPage(Actor pageContent) {
		return content.add(pageContent).expandY().fillY().align(Align.center);
	}

	public void addPages(Actor... pageContents) {
		for (Actor a : pageContents)
			content.add(a).expandY().fillY().align(Align.center);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The flag is set while the user pans, drags or flings. The snap runs once, on the first
		// frame after all three have stopped.
		if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
			wasPanDragFling = false;
			scrollToPage();
		} else if (isPanning() || isDragging() || isFlinging())
			wasPanDragFling = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (animationEnable) {
			for (Actor a : content.getChildren()) {
				float scrollPosition = getScrollX();
				float actorPosition = a.getX();
				float diff = scrollPosition - actorPosition;
				// At diff 0 the scale is 0.83. It grows for pages to the right of the scroll
				// position. Values above 1 are mirrored down, and everything is clamped to at
				// least 0.8. Example: diff -500 with width 500 gives 1.33, mirrored to 0.67,
				// clamped to 0.8.
				float scale = 0.83f - diff / getWidth() / 2f;

				if (scale > 1) {
					scale = Math.max(0.8f, 1 - (scale - 1));
				}
				scale = scale < 0.8f ? 0.8f : scale;
				a.setScale(scale);
				a.setOrigin(Align.center);
			}
		}
	}

	public void setAnimationEnable(boolean enable) {
		this.animationEnable = enable;
	}

	/**
	 * Sets the spacing between pages.
	 * 
	 * @param space
	 *            the spacing
	 */
	public void setPageSpacing(float space) {
		// Guards calls made before a constructor has assigned content.
		if (content != null) {
			// The defaults apply to pages added later. The loop below updates the pages that
			// already exist.
			content.defaults().space(space);
			Iterator<Cell> iterator = content.getCells().iterator();
			while (iterator.hasNext())
				iterator.next().space(space);
			content.invalidate();
		}

	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		if (content != null) {
			// Every page is given the pane's width, so one page fills the view.
			Iterator<Cell> iterator = content.getCells().iterator();
			while (iterator.hasNext())
				iterator.next().width(width);
			content.invalidate();
		}
	}

}
