/*
 * Binds the views of the music-create screen layout to typed fields, so that callers reach each
 * view without searching for it themselves. A caller gets an instance from inflate, which builds
 * the layout and passes its root to bind, or calls bind directly on a root it already has. bind
 * looks up every required child by ID in a fixed order and builds the binding only when all of
 * them are found. Otherwise it throws with the name of the first missing ID. Once built, the
 * instance only holds final references and keeps no other state.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;
import com.solnevik.meridiansleep.view.IndicatorSeekBar;

/**
 * Holds one final reference per required child view plus the root, all set once by the private
 * constructor. Only the static factories create instances, so a binding that exists always has
 * every field non-null.
 */
public final class ActivityMusicCreateBinding implements ViewBinding {
    /**
     * The speed and volume containers are separate children looked up by their own IDs; neither is
     * the root view.
     */
    public final ConstraintLayout ccSpeedContainer;
    public final ConstraintLayout ccVolumeContainer;
    /**
     * Found by R.id.container among the root's descendants, so it is a different view from
     * rootView even though both are ConstraintLayouts.
     */
    public final ConstraintLayout container;
    public final EditText etInput;
    /**
     * Views whose names end in 1 and 2 come in pairs, one set for each of two tracks on the
     * screen. Each field is bound to its own ID, so code that updates one track must pick the
     * matching suffix on every view it touches.
     */
    public final FTextView ftSpName1;
    public final FTextView ftSpName2;
    public final FTextView ftVName1;
    public final FTextView ftVName2;
    public final ImageView ivBack;
    public final ImageView ivDelete;
    /**
     * Typed as FTextView despite the iv prefix, and bind casts to that type. The layout must
     * declare an FTextView at iv_play or bind throws ClassCastException. The same holds for
     * ivRefresh.
     */
    public final FTextView ivPlay;
    public final FTextView ivRefresh;
    public final ImageView ivSpAdd1;
    public final ImageView ivSpAdd2;
    public final ImageView ivSpReduce1;
    public final ImageView ivSpReduce2;
    public final ImageView ivVAdd1;
    public final ImageView ivVAdd2;
    public final ImageView ivVReduce1;
    public final ImageView ivVReduce2;
    /**
     * The two LinearLayout containers and the four RelativeLayout fields after them are bound by
     * their own IDs, each with the exact class named here.
     */
    public final LinearLayout llContainer1;
    public final LinearLayout llContainer2;
    public final RelativeLayout llConverP1;
    public final RelativeLayout llConverP2;
    public final RelativeLayout llConverV1;
    public final RelativeLayout llConverV2;
    /**
     * Kept private and exposed only through getRoot, which returns it with its ConstraintLayout
     * type.
     */
    private final ConstraintLayout rootView;
    /**
     * IndicatorSeekBar fields are cast to that class in bind, so the layout must use it at these
     * IDs.
     */
    public final IndicatorSeekBar seekbarMusic1;
    public final IndicatorSeekBar seekbarMusic2;
    /**
     * The four empty fields are declared as plain View and taken from findChildViewById without a
     * cast. Any view class at those IDs is accepted, as long as the ID exists.
     */
    public final View seekbarMusicEmpty1;
    public final View seekbarMusicEmpty2;
    public final IndicatorSeekBar seekbarMusicSp1;
    public final IndicatorSeekBar seekbarMusicSp2;
    public final View seekbarMusicSpEmpty1;
    public final View seekbarMusicSpEmpty2;
    public final FTextView tvCount;
    /**
     * Declared as ImageView despite the tv prefix. bind casts the view at tv_create to ImageView.
     */
    public final ImageView tvCreate;
    public final FTextView tvName1;
    public final FTextView tvName2;
    public final FTextView tvSpeedReseat;
    public final FTextView tvVolumeReseat;

    /**
     * The parameters are matched to fields by position only, and many of them share a type.
     * Swapping two FTextView or ImageView arguments here or in the call at the end of bind still
     * compiles, but it wires the wrong views to the fields. Any reordering must be made in both
     * places together.
     */
    private ActivityMusicCreateBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, EditText editText, FTextView fTextView, FTextView fTextView2, FTextView fTextView3, FTextView fTextView4, ImageView imageView, ImageView imageView2, FTextView fTextView5, FTextView fTextView6, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, IndicatorSeekBar indicatorSeekBar, IndicatorSeekBar indicatorSeekBar2, View view, View view2, IndicatorSeekBar indicatorSeekBar3, IndicatorSeekBar indicatorSeekBar4, View view3, View view4, FTextView fTextView7, ImageView imageView11, FTextView fTextView8, FTextView fTextView9, FTextView fTextView10, FTextView fTextView11) {
        // The first argument is the root. bind passes its own rootView parameter here, cast to
        // ConstraintLayout.
        this.rootView = constraintLayout;
        this.ccSpeedContainer = constraintLayout2;
        this.ccVolumeContainer = constraintLayout3;
        this.container = constraintLayout4;
        this.etInput = editText;
        this.ftSpName1 = fTextView;
        this.ftSpName2 = fTextView2;
        this.ftVName1 = fTextView3;
        this.ftVName2 = fTextView4;
        this.ivBack = imageView;
        this.ivDelete = imageView2;
        // Parameter names follow a per-type counter, not the field names. fTextView5 is the fifth
        // FTextView in the list and becomes ivPlay.
        this.ivPlay = fTextView5;
        this.ivRefresh = fTextView6;
        this.ivSpAdd1 = imageView3;
        this.ivSpAdd2 = imageView4;
        this.ivSpReduce1 = imageView5;
        this.ivSpReduce2 = imageView6;
        this.ivVAdd1 = imageView7;
        this.ivVAdd2 = imageView8;
        this.ivVReduce1 = imageView9;
        this.ivVReduce2 = imageView10;
        this.llContainer1 = linearLayout;
        this.llContainer2 = linearLayout2;
        this.llConverP1 = relativeLayout;
        this.llConverP2 = relativeLayout2;
        this.llConverV1 = relativeLayout3;
        this.llConverV2 = relativeLayout4;
        this.seekbarMusic1 = indicatorSeekBar;
        this.seekbarMusic2 = indicatorSeekBar2;
        this.seekbarMusicEmpty1 = view;
        this.seekbarMusicEmpty2 = view2;
        this.seekbarMusicSp1 = indicatorSeekBar3;
        this.seekbarMusicSp2 = indicatorSeekBar4;
        this.seekbarMusicSpEmpty1 = view3;
        this.seekbarMusicSpEmpty2 = view4;
        this.tvCount = fTextView7;
        // imageView11 is the last ImageView parameter and becomes tvCreate, matching the ImageView
        // cast used for tv_create in bind.
        this.tvCreate = imageView11;
        this.tvName1 = fTextView8;
        this.tvName2 = fTextView9;
        this.tvSpeedReseat = fTextView10;
        this.tvVolumeReseat = fTextView11;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
     * ConstraintLayout methods on the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and does not attach. With no parent, LayoutInflater cannot build
     * layout params for the root, so layout_ attributes on the root element of
     * activity_music_create are not applied. This suits a root that is passed to setContentView.
     */
    public static ActivityMusicCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_music_create and binds it. When attachToParent is true, the new root is
     * also added to parent as its last child.
     */
    public static ActivityMusicCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets LayoutInflater create layout params from
        // parent for the root. Adding the view is left to the next step, so the inflater never
        // adds it itself.
        View root = inflater.inflate(R.layout.activity_music_create, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException. This check runs after inflation, so the layout is built before
        // that failure.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView. If a required child is missing, bind throws
        // while the root is already in parent.
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and nests one null check per lookup. Control
     * reaches the constructor only when all 40 lookups succeed. Any null skips every later lookup
     * and falls through to the throw at the end. A wrong view class at an ID throws
     * ClassCastException at its cast instead, before any null check.
     */
    public static ActivityMusicCreateBinding bind(View rootView) {
        // Before each lookup, id is set to the ID about to be searched. When a lookup returns
        // null, id still names that view, which lets the error message report it. If several IDs
        // are missing, only the first in this order is reported.
        int id = R.id.cc_speed_container;
        // ViewBindings.findChildViewById returns null if rootView is not a ViewGroup. Otherwise it
        // searches each child subtree with findViewById, so rootView itself never matches. A null
        // here makes bind throw for cc_speed_container.
        ConstraintLayout ccSpeedContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cc_speed_container);
        if (ccSpeedContainer != null) {
            id = R.id.cc_volume_container;
            ConstraintLayout ccVolumeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cc_volume_container);
            if (ccVolumeContainer != null) {
                // R.id.container is searched below the root like every other ID, so this lookup
                // does not return rootView even if the root has the same ID.
                id = R.id.container;
                ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.container);
                if (container != null) {
                    id = R.id.et_input;
                    // EditText lookup. Any subclass of EditText at et_input passes the cast.
                    EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.et_input);
                    if (etInput != null) {
                        id = R.id.ft_sp_name_1;
                        FTextView ftSpName1 = (FTextView) ViewBindings.findChildViewById(rootView, R.id.ft_sp_name_1);
                        if (ftSpName1 != null) {
                            id = R.id.ft_sp_name_2;
                            FTextView ftSpName2 = (FTextView) ViewBindings.findChildViewById(rootView, R.id.ft_sp_name_2);
                            if (ftSpName2 != null) {
                                id = R.id.ft_v_name_1;
                                FTextView ftVName1 = (FTextView) ViewBindings.findChildViewById(rootView, R.id.ft_v_name_1);
                                if (ftVName1 != null) {
                                    id = R.id.ft_v_name_2;
                                    FTextView ftVName2 = (FTextView) ViewBindings.findChildViewById(rootView, R.id.ft_v_name_2);
                                    if (ftVName2 != null) {
                                        id = R.id.iv_back;
                                        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
                                        if (ivBack != null) {
                                            id = R.id.iv_delete;
                                            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_delete);
                                            if (ivDelete != null) {
                                                id = R.id.iv_play;
                                                // iv_play must resolve to an FTextView. An ImageView
                                                // there fails this cast with ClassCastException, not
                                                // with the missing-view message.
                                                FTextView ivPlay = (FTextView) ViewBindings.findChildViewById(rootView, R.id.iv_play);
                                                if (ivPlay != null) {
                                                    id = R.id.iv_refresh;
                                                    // Like iv_play, iv_refresh is cast to FTextView.
                                                    FTextView ivRefresh = (FTextView) ViewBindings.findChildViewById(rootView, R.id.iv_refresh);
                                                    if (ivRefresh != null) {
                                                        id = R.id.iv_sp_add_1;
                                                        // The eight add and reduce buttons are looked up
                                                        // next, speed before volume, and pair 1 before pair
                                                        // 2 within each.
                                                        ImageView ivSpAdd1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_sp_add_1);
                                                        if (ivSpAdd1 != null) {
                                                            id = R.id.iv_sp_add_2;
                                                            ImageView ivSpAdd2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_sp_add_2);
                                                            if (ivSpAdd2 != null) {
                                                                id = R.id.iv_sp_reduce_1;
                                                                ImageView ivSpReduce1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_sp_reduce_1);
                                                                if (ivSpReduce1 != null) {
                                                                    id = R.id.iv_sp_reduce_2;
                                                                    ImageView ivSpReduce2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_sp_reduce_2);
                                                                    if (ivSpReduce2 != null) {
                                                                        id = R.id.iv_v_add_1;
                                                                        ImageView ivVAdd1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_v_add_1);
                                                                        if (ivVAdd1 != null) {
                                                                            id = R.id.iv_v_add_2;
                                                                            ImageView ivVAdd2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_v_add_2);
                                                                            if (ivVAdd2 != null) {
                                                                                id = R.id.iv_v_reduce_1;
                                                                                ImageView ivVReduce1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_v_reduce_1);
                                                                                if (ivVReduce1 != null) {
                                                                                    id = R.id.iv_v_reduce_2;
                                                                                    ImageView ivVReduce2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_v_reduce_2);
                                                                                    if (ivVReduce2 != null) {
                                                                                        id = R.id.ll_container_1;
                                                                                        // The LinearLayout and RelativeLayout lookups follow
                                                                                        // the buttons. A view of a different class at any of
                                                                                        // these IDs throws ClassCastException at its cast.
                                                                                        LinearLayout llContainer1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_container_1);
                                                                                        if (llContainer1 != null) {
                                                                                            id = R.id.ll_container_2;
                                                                                            LinearLayout llContainer2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_container_2);
                                                                                            if (llContainer2 != null) {
                                                                                                id = R.id.ll_conver_p1;
                                                                                                RelativeLayout llConverP1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_conver_p1);
                                                                                                if (llConverP1 != null) {
                                                                                                    id = R.id.ll_conver_p2;
                                                                                                    RelativeLayout llConverP2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_conver_p2);
                                                                                                    if (llConverP2 != null) {
                                                                                                        id = R.id.ll_conver_v1;
                                                                                                        RelativeLayout llConverV1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_conver_v1);
                                                                                                        if (llConverV1 != null) {
                                                                                                            id = R.id.ll_conver_v2;
                                                                                                            RelativeLayout llConverV2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.ll_conver_v2);
                                                                                                            if (llConverV2 != null) {
                                                                                                                id = R.id.seekbar_music_1;
                                                                                                                // From here the seek bars and their empty views
                                                                                                                // alternate in this order: music seek bars, music
                                                                                                                // empty views, speed seek bars, speed empty views.
                                                                                                                IndicatorSeekBar seekbarMusic1 = (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, R.id.seekbar_music_1);
                                                                                                                if (seekbarMusic1 != null) {
                                                                                                                    id = R.id.seekbar_music_2;
                                                                                                                    IndicatorSeekBar seekbarMusic2 = (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, R.id.seekbar_music_2);
                                                                                                                    if (seekbarMusic2 != null) {
                                                                                                                        id = R.id.seekbar_music_empty_1;
                                                                                                                        // No cast, so any View subclass at
                                                                                                                        // seekbar_music_empty_1 is accepted. Only a missing
                                                                                                                        // ID fails here.
                                                                                                                        View seekbarMusicEmpty1 = ViewBindings.findChildViewById(rootView, R.id.seekbar_music_empty_1);
                                                                                                                        if (seekbarMusicEmpty1 != null) {
                                                                                                                            id = R.id.seekbar_music_empty_2;
                                                                                                                            View seekbarMusicEmpty2 = ViewBindings.findChildViewById(rootView, R.id.seekbar_music_empty_2);
                                                                                                                            if (seekbarMusicEmpty2 != null) {
                                                                                                                                id = R.id.seekbar_music_sp_1;
                                                                                                                                IndicatorSeekBar seekbarMusicSp1 = (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, R.id.seekbar_music_sp_1);
                                                                                                                                if (seekbarMusicSp1 != null) {
                                                                                                                                    id = R.id.seekbar_music_sp_2;
                                                                                                                                    IndicatorSeekBar seekbarMusicSp2 = (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, R.id.seekbar_music_sp_2);
                                                                                                                                    if (seekbarMusicSp2 != null) {
                                                                                                                                        id = R.id.seekbar_music_sp_empty_1;
                                                                                                                                        // As with the music empty views, only presence is
                                                                                                                                        // checked for the speed empty views.
                                                                                                                                        View seekbarMusicSpEmpty1 = ViewBindings.findChildViewById(rootView, R.id.seekbar_music_sp_empty_1);
                                                                                                                                        if (seekbarMusicSpEmpty1 != null) {
                                                                                                                                            id = R.id.seekbar_music_sp_empty_2;
                                                                                                                                            View seekbarMusicSpEmpty2 = ViewBindings.findChildViewById(rootView, R.id.seekbar_music_sp_empty_2);
                                                                                                                                            if (seekbarMusicSpEmpty2 != null) {
                                                                                                                                                id = R.id.tv_count;
                                                                                                                                                FTextView tvCount = (FTextView) ViewBindings.findChildViewById(rootView, R.id.tv_count);
                                                                                                                                                if (tvCount != null) {
                                                                                                                                                    id = R.id.tv_create;
                                                                                                                                                    // tv_create is cast to ImageView, which matches the
                                                                                                                                                    // ImageView type of the tvCreate field.
                                                                                                                                                    ImageView tvCreate = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tv_create);
                                                                                                                                                    if (tvCreate != null) {
                                                                                                                                                        id = R.id.tv_name_1;
                                                                                                                                                        FTextView tvName1 = (FTextView) ViewBindings.findChildViewById(rootView, R.id.tv_name_1);
                                                                                                                                                        if (tvName1 != null) {
                                                                                                                                                            id = R.id.tv_name_2;
                                                                                                                                                            FTextView tvName2 = (FTextView) ViewBindings.findChildViewById(rootView, R.id.tv_name_2);
                                                                                                                                                            if (tvName2 != null) {
                                                                                                                                                                id = R.id.tv_speed_reseat;
                                                                                                                                                                FTextView tvSpeedReseat = (FTextView) ViewBindings.findChildViewById(rootView, R.id.tv_speed_reseat);
                                                                                                                                                                if (tvSpeedReseat != null) {
                                                                                                                                                                    id = R.id.tv_volume_reseat;
                                                                                                                                                                    // tv_volume_reseat is the last lookup. If every
                                                                                                                                                                    // earlier ID is present and only this one is
                                                                                                                                                                    // missing, the error names tv_volume_reseat.
                                                                                                                                                                    FTextView tvVolumeReseat = (FTextView) ViewBindings.findChildViewById(rootView, R.id.tv_volume_reseat);
                                                                                                                                                                    if (tvVolumeReseat != null) {
                                                                                                                                                                        // Reached only when all 40 lookups are non-null. The
                                                                                                                                                                        // root itself is cast to ConstraintLayout here, so a
                                                                                                                                                                        // root of another class throws ClassCastException at
                                                                                                                                                                        // this point. That happens only after every child is
                                                                                                                                                                        // found.
                                                                                                                                                                        return new ActivityMusicCreateBinding((ConstraintLayout) rootView, ccSpeedContainer, ccVolumeContainer, container, etInput, ftSpName1, ftSpName2, ftVName1, ftVName2, ivBack, ivDelete, ivPlay, ivRefresh, ivSpAdd1, ivSpAdd2, ivSpReduce1, ivSpReduce2, ivVAdd1, ivVAdd2, ivVReduce1, ivVReduce2, llContainer1, llContainer2, llConverP1, llConverP2, llConverV1, llConverV2, seekbarMusic1, seekbarMusic2, seekbarMusicEmpty1, seekbarMusicEmpty2, seekbarMusicSp1, seekbarMusicSp2, seekbarMusicSpEmpty1, seekbarMusicSpEmpty2, tvCount, tvCreate, tvName1, tvName2, tvSpeedReseat, tvVolumeReseat);
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name in the form package:type/entry. For example, if
        // tv_count is the first lookup to return null, the message ends with
        // com.solnevik.meridiansleep:id/tv_count.
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown type is NullPointerException, not a checked exception, so callers of bind and
        // inflate are not forced to handle it. getResourceName throws Resources.NotFoundException
        // if id is not a valid resource ID in this app's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
