/*
 * Binds CExchangeRate items into list rows inflated from R.layout.row, showing the target code,
 * the rate, the target description, a flag and a star for the favorite state. Row views are
 * recycled through a ViewHolder kept in the view's tag, so child lookups happen only when a row is
 * first inflated. Tapping a row's favorite area flips and persists the item's favorite state, then
 * asks AMain to refresh.
 */
package com.zenvimex.currency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class CExchangeRateAdapter extends ArrayAdapter<CExchangeRate>  {

    private final ArrayList<CExchangeRate> items;
    private final Context parentContext;
    
    public CExchangeRateAdapter(Context context, int textViewResourceId, ArrayList<CExchangeRate> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            parentContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder=null;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // children cached; otherwise the cached holder is read back from the tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row, null);
            holder = new ViewHolder();
            holder.tvTopLeft = (TextView) v.findViewById(R.id.toptextleft);
            holder.tvTopRight = (TextView) v.findViewById(R.id.toptextright);
            holder.tvBottom = (TextView) v.findViewById(R.id.bottomtextleft);
            holder.img = (ImageView)v.findViewById(R.id.currencyicon);
            holder.imgFav = (ImageView)v.findViewById(R.id.favorite);
            holder.llFav = (LinearLayout)v.findViewById(R.id.linearlayoutFav);
            v.setTag(holder);
        } else {
        	holder = (ViewHolder)v.getTag();
        }
        final CExchangeRate exrate = items.get(position);
        
        // A focusable child inside a list row keeps the row itself from taking item clicks, so the
        // favorite area is made clickable but not focusable.
        holder.llFav.setFocusable(false);
        holder.llFav.setClickable(true);
        // The listener is replaced on every bind because a recycled row would otherwise keep a
        // listener tied to the item it showed before.
        holder.llFav.setOnClickListener(new LinearLayout.OnClickListener() {
     	   public void onClick(View v) {
     		  exrate.setFavorite(!exrate.isFavorite());
     		  AMain.refreshAfterFavoriteToggle();
     	   } } );
        
        if (exrate != null) {
                if ((holder.tvTopLeft) != null) {
                	(holder.tvTopLeft).setText(exrate.getTargetCurrency());                            
                }
                // Uses the float's default string, so the full four-decimal rate appears rather
                // than rateDescription's two decimals.
                if ((holder.tvTopRight) != null) {
                	(holder.tvTopRight).setText("" + exrate.getRate());
                }
                if ((holder.tvBottom) != null) {
                	(holder.tvBottom).setText(exrate.getTargetCurrencyDescr());
                }
                if ((holder.imgFav) != null) {
                	if (exrate.isFavorite()) {
                		(holder.imgFav).setImageResource(R.drawable.rate_star_big_on_holo_dark);
                	} else {
                		(holder.imgFav).setImageResource(R.drawable.rate_star_big_off_holo_dark);
                	} 
                }
                	
                // Codes without their own image show the European Union flag.
                holder.img.setImageResource(exrate.getTargetCurrFlag());
        }
        return v;

    }
    
    static class ViewHolder {
    	TextView tvTopLeft, tvTopRight;
        TextView tvBottom;
        ImageView img, imgFav;
        LinearLayout llFav;
    }
}
