/*
 * Draws a second bitmap, loaded from a resource ID, centred over the item wrapped by the
 * BitmapProxy base. The cover can be replaced or removed through setTopBitmapResource, and
 * onDestroy releases it before the base. Each draw paints the base first, then places the cover
 * from the item's matrix, or from the proxy's position and size when there is no matrix.
 */
package com.elnonia.shapesandcolors_eng_demo.drawables.proxies;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.elnonia.shapesandcolors_eng_demo.drawables.BitmapDrawableItem;

public class TopBitmapProxy extends BitmapProxy {
	
	private BitmapDrawableItem topBitmapItem;
	private Context context;
	private int coverItemID;
	
	public TopBitmapProxy( BitmapDrawableItem bitmapItem ,int coverItemID, Context context ) {
		super( bitmapItem );
		this.context = context;
		// Context is assigned before this call because loadResources needs it to build the cover.
		if ( coverItemID > 0 ) {
			setTopBitmapResource( coverItemID );
		}
	}
	
	public void setTopBitmapResource( int coverResID ) {
		// The old cover is destroyed first. A new ID of zero or less then leaves topBitmapItem
		// null, so draw paints no cover.
		if ( topBitmapItem != null ) {
			topBitmapItem.onDestroy();			
			topBitmapItem = null;
		}		
		this.coverItemID = coverResID; 
		loadResources();
	}
	
	@Override
	public void onDestroy() {
		if ( topBitmapItem != null ) {
			topBitmapItem.onDestroy();
			topBitmapItem = null;
		}
		super.onDestroy();
	}

	protected void loadResources() {
		if ( coverItemID > 0 ) {
			topBitmapItem = new BitmapDrawableItem( coverItemID, context );	
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if ( topBitmapItem != null ) {
			BitmapDrawableItem item = getDrawableBitmap();
			
			Matrix matrix = item.getMatrix();
						
			if ( matrix != null ) {
				
				float[] matrixValues = new float[ 9 ];
				matrix.getValues( matrixValues );
								
				float x = matrixValues[ Matrix.MTRANS_X ];
				float y = matrixValues[ Matrix.MTRANS_Y ];
				// The base scale is kept and only the translation moves so the centres match.
				// Example: transX 10, scaleX 2, item width 50 and cover width 20 give 10 + 50 - 20
				// = 40.
				float width = matrixValues[ Matrix.MSCALE_X ] * item.getWidth();
				float heigth = matrixValues[ Matrix.MSCALE_Y ] * item.getHeigth();
				
				// Center the top bitmap over the underlying item.
				matrixValues[ Matrix.MTRANS_X ] = x + width / 2 - matrixValues[ Matrix.MSCALE_X ]  * topBitmapItem.getWidth() / 2;
				matrixValues[ Matrix.MTRANS_Y ] = y + heigth / 2 - matrixValues[ Matrix.MSCALE_Y ]  * topBitmapItem.getHeigth() / 2;
				
				Matrix matrix_n = new Matrix();
				matrix_n.setValues( matrixValues );					
							
				topBitmapItem.setMatrix( matrix_n );				
			} else {
				// Clearing the matrix stops one left from an earlier frame from overriding the
				// plain x and y.
				topBitmapItem.setMatrix( null );				
				topBitmapItem.setX( getX() + getWidth() / 2 - topBitmapItem.getWidth() / 2 );
				topBitmapItem.setY( getY() + getHeigth() / 2 - topBitmapItem.getHeigth() / 2 );
			}			
			
			topBitmapItem.draw( canvas );
		}
	}
	
}
