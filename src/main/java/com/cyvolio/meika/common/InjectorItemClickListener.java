/*
 * On a tap in the injector's filter list, marks that position selected, refreshes the rows and
 * passes the matching filter index to the injector's callback.
 */
package com.cyvolio.meika.common;

import android.view.View;
import android.widget.AdapterView;

class InjectorItemClickListener implements AdapterView.OnItemClickListener {
		
		final FilterListInjector injector;
		
		InjectorItemClickListener(FilterListInjector injector){
			this.injector = injector;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			injector.filterList.getAdapter().setSelectedIndex(position);
			injector.filterList.getAdapter().notifyDataSetChanged();
			int index = injector.filterList.getAdapter().positionToIndex(position);
			injector.callback.onFilterSelected(index);
		}
}
