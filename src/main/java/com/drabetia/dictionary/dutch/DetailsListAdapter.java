/*
 * Feeds a RecyclerView with either example sentences or related words, framing the rows with a
 * spacer at the top and bottom. The constructor pads the chosen list with a blank entry at each
 * end. getItemViewType maps the first and last positions to those spacers. onBindViewHolder passes
 * each middle entry to the DetailsFragment, which builds that row's views inside a reused
 * container. clear() drops the context, fragment and lists, so it must come after all binding,
 * because the holders read mContext when they are created.
 */
package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Only one of these is set by the constructor, and examples win when both lists are given.
	 * With neither list, getItemCount returns 0 and nothing is shown.
	 */
	boolean example = false,related=false;
	private Context mContext;
	private ArrayList<ExampleSentenceList> exampleList=null;
	private ArrayList<SearchResultList> related_list=null;
	DetailsFragment df;
	public DetailsListAdapter(Context context,DetailsFragment fragment,ArrayList<ExampleSentenceList> examples,ArrayList<SearchResultList> relatedWords) {
		mContext = context;
		if(examples!=null){
			exampleList = examples;
			// The list is kept by reference, so the caller's list gains these blank entries too.
			// For example, three examples become five items: spacer, three rows, spacer.
			exampleList.add(0,new ExampleSentenceList("",""));
			exampleList.add(new ExampleSentenceList("",""));
			example=true;
		}
		else if(relatedWords!=null){
			related_list = relatedWords;
			related_list.add(0,new SearchResultList("",""));
			related_list.add(new SearchResultList("",""));
			related=true;
		}
		this.df=fragment;
	}

	@Override
	public int getItemViewType(int position) {

		// With five items, position 0 is the header spacer, position 4 is the footer spacer, and
		// positions 1 to 3 are content rows of type 1.
		if (position == 0) {
			return 0;
		} else if (position == getItemCount()-1) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
		case 0: {
			// Spacers are bare LinearLayouts; their height comes from the layout params set in
			// onBindViewHolder.
			View itemView = new LinearLayout(parent.getContext());
			return new HeaderHolder(itemView);
		}

		case 2: {
			View itemView = new LinearLayout(parent.getContext());
			return new FooterHolder(itemView);
		}

		default: {
			View itemView;
			if(example){
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.def_block,parent, false);
				return new ExampleViewHolder(itemView);
			}
			else {
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.def_block,parent, false);
				return new RelatedViewHolder(itemView);
			}
		}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		int viewType = getItemViewType(position);


		switch (viewType) {
		case 0:
			((HeaderHolder) holder).itemView.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.content_margin_half_small) ));

			break;

		case 1:
			holder.itemView.setTag(""+position);
			if(example){
				final ExampleSentenceList sentence = exampleList.get(position);
				ViewGroup container = ((ExampleViewHolder)holder).container;
				// Holders are recycled, so the container may still hold the previous row's views.
				// It is emptied before the fragment fills it.
				container.removeAllViews();
				df.generateExample(container,sentence);
				df.setOnTouch(container);

			}
			else {
				final SearchResultList sRow = related_list.get(position);
				ViewGroup container = ((RelatedViewHolder)holder).container;
				container.removeAllViews();
				df.generateRelatedWord(container,sRow);
				df.setOnTouch(container);
			}



			break;

		default:
			((FooterHolder) holder).itemView.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT , (int) mContext.getResources().getDimension(R.dimen.content_margin)));
			break;
		}
	}

	@Override
	public int getItemCount() {
		if(example){
			return exampleList.size();
		}
		else
			if(related){
				return related_list.size();
			}
		return 0;
	}

	/**
	 * The lists emptied here are the same objects the caller passed in. After this call every
	 * field is null, so the adapter must not be bound again.
	 */
	public void clear(){
		mContext=null;
		df=null;
		if(exampleList!=null)
		exampleList.clear();
		exampleList=null;
		if(related_list!=null)
			related_list.clear();
		related_list=null;
	}

	class ExampleViewHolder extends RecyclerView.ViewHolder{
		public ViewGroup container;

		public ExampleViewHolder(View view) {
			super(view);
			container = (ViewGroup)view.findViewById(R.id.content);
			// Example rows get half-margin padding above and below before the shared padding
			// adjustment; related rows skip this step.
			container.setPadding(0,(int) mContext.getResources().getDimension(R.dimen.content_margin_half),
					0, (int) mContext.getResources().getDimension(R.dimen.content_margin_half));
			SharedClass.resizePadding(container,mContext);
			// The title bar in the def_block layout is hidden, leaving only the content area.
			View v = view.findViewById(R.id.title_bar);
			v.setVisibility(View.GONE);

		}
	}

	class RelatedViewHolder extends RecyclerView.ViewHolder{
		public ViewGroup container;

		public RelatedViewHolder(View view) {
			super(view);
			container = (ViewGroup)view.findViewById(R.id.content);
			SharedClass.resizePadding(container,mContext);
			View v = view.findViewById(R.id.title_bar);
			v.setVisibility(View.GONE);
		}
	}

	class HeaderHolder extends RecyclerView.ViewHolder {
		public HeaderHolder(View view) {
			super(view);

		}

	}

	class FooterHolder extends RecyclerView.ViewHolder {
		public FooterHolder(View view) {
			super(view);

		}
	}
}
