/*
 * Binds a list of Topic items to rows that show only the title, and reports row taps through the
 * optional onItemClick callback, which the owning activity sets after construction. Each view
 * holder registers its click listener once, when it is created, and looks up the topic by
 * adapterPosition at click time, so a recycled holder reports the row it currently shows.
 */
package com.syvarix.digital_circuit_system

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class TopicRecyclerAdapter(val context: Context, var feedList: List<Topic>) : RecyclerView.Adapter<TopicRecyclerAdapter.MyViewHolder>() {

    var onItemClick: ((Topic) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {return feedList.size }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.title.text = feedList[position].title

    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)

        init {
            itemView.setOnClickListener {
                onItemClick?.invoke(feedList[adapterPosition])
            }
        }
    }
}
