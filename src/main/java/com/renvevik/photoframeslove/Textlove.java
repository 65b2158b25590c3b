/*
 * Lets the user type a piece of text and style it before handing it back as an image. A text entry
 * dialog opens on start, and its done button copies the input into the preview TextView. Each
 * toolbar button hides the other tool panels and toggles its own, or opens a font grid or color
 * picker, but only once the preview holds text. Seek bar, texture, font and color listeners from
 * app.core.helpers receive this activity. The next button snapshots the styled preview into the
 * static resultBitmap, sets result code 5 and finishes.
 */
package com.renvevik.photoframeslove;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.core.helpers.ColorPickerDialog;
import app.core.helpers.FontAdapter;
import app.core.helpers.SizeSeekBarListener;
import app.core.helpers.OpacitySeekBarListener;
import app.core.helpers.TextureItemClickListener;
import app.core.helpers.ShadowSeekBarListener;
import app.core.helpers.TextColorPickListener;
import app.core.helpers.ShadowColorPickListener;
import app.core.helpers.FontItemClickListener;

import java.io.IOException;
import java.util.ArrayList;

public class Textlove extends Activity implements View.OnClickListener {

    /**
     * Static, so it stays readable after this activity finishes; only the next button assigns it
     * here.
     */
    public static Bitmap resultBitmap;
    public TextView nextButton, previewText;
    public ImageView clearTextButton;
    public ImageView sizeButton, textColorButton, fontButton, opacityButton, shadowButton, shadowColorButton, textureButton, doneButton;
    public SeekBar sizeSeekBar, opacitySeekBar, shadowSeekBar;
    public LinearLayout shadowContainer;
    /**
     * Reset to white each time a color picker opens, and passed to the picker as its starting
     * color.
     */
    public int selectedTextColor, selectedShadowColor;
    public HorizontalListViewlove textureList;
    public GridView fontGrid;
    public Dialog textDialog, fontDialog;
    public EditText textInput;
    /**
     * Asset paths of the font files, rebuilt each time the font dialog opens.
     */
    public ArrayList<String> fontNames;
    public FontAdapter fontAdapter;

    /**
     * Asset paths of the texture files, rebuilt each time the texture button is pressed while text
     * is present.
     */
    public ArrayList<String> textureNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textlove);

        // initialize buttons
        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        previewText = (TextView) findViewById(R.id.tvEnterText);

        clearTextButton = (ImageView) findViewById(R.id.ivClearText);
        clearTextButton.setOnClickListener(this);

        sizeButton = (ImageView) findViewById(R.id.ivSize);
        sizeButton.setOnClickListener(this);

        fontButton = (ImageView) findViewById(R.id.ivFont);
        fontButton.setOnClickListener(this);

        opacityButton = (ImageView) findViewById(R.id.ivOpacity);
        opacityButton.setOnClickListener(this);

        sizeSeekBar = (SeekBar) findViewById(R.id.sbSize);
        opacitySeekBar = (SeekBar) findViewById(R.id.sbOpacity);

        textureButton = (ImageView) findViewById(R.id.ivInnerTexture);
        textureButton.setOnClickListener(this);
        textureList = (HorizontalListViewlove) findViewById(R.id.hlvTexture);

        shadowButton = (ImageView) findViewById(R.id.ivShadow);
        shadowButton.setOnClickListener(this);

        shadowContainer = (LinearLayout) findViewById(R.id.llShadowContainer);

        shadowColorButton = (ImageView) findViewById(R.id.ivShadowColor);
        shadowColorButton.setOnClickListener(this);

        shadowSeekBar = (SeekBar) findViewById(R.id.sbTextShadow);

        textColorButton = (ImageView) findViewById(R.id.ivTextColor);
        textColorButton.setOnClickListener(this);

        // The entry dialog opens right away, so the user starts by typing. Until its done button
        // copies text into previewText, every styling tool only shows a toast.
        showTextDialog();

        // These listeners receive the activity itself, which gives them its public fields such as
        // previewText.
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(Textlove.this));
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(Textlove.this));

        textureList.setOnItemClickListener(new TextureItemClickListener(Textlove.this));

        shadowSeekBar.setOnSeekBarChangeListener(new ShadowSeekBarListener(Textlove.this));


    }

    @Override
    public void onClick(View v)
    {
        // Handles clicks from the toolbar, the next button and the entry dialog's done button, all
        // of which register this activity as their listener. An empty preview blocks each styling
        // tool with a toast.
        switch (v.getId()) {
            // Reopens the entry dialog so the text can be replaced; the preview keeps its old text
            // until done is pressed again.
            case R.id.ivClearText:
                showTextDialog();
                break;
            case R.id.next:
                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(Textlove.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // The drawing cache captures the preview as currently styled, and result code
                    // 5 is returned to the activity that started this one.
                    previewText.setDrawingCacheEnabled(true);
                    previewText.buildDrawingCache(true);
                    resultBitmap = Bitmap.createBitmap(previewText.getDrawingCache());
                    setResult(5);
                    finish();

                }
                break;
            case R.id.ivDoneForEnterText:
                // An empty input shows an error on the field and keeps the dialog open.
                if (textInput.getText().toString().equals("")) {
                    textInput.setError("Please Add Text First");
                } else {
                    previewText.setText(textInput.getText().toString());
                    textDialog.dismiss();
                }
                break;
            case R.id.ivFont:
                // Hides every tool panel first, since the fonts appear in a separate dialog.
                shadowContainer.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);

                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(Textlove.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // A new dialog, grid and adapter are created on every press, so the list
                    // reflects the assets folder at that moment.
                    fontDialog = new Dialog(this);
                    fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    fontDialog.setContentView(R.layout.dialog_font);

                    fontGrid = (GridView) fontDialog.findViewById(R.id.gvFontList);
                    fontGrid.setOnItemClickListener(new FontItemClickListener(Textlove.this));

                    fontNames = new ArrayList<String>();
                    fontNames.clear();
                    try {
                        // list("fonts") returns bare file names inside assets/fonts, and the
                        // prefix turns them into asset paths; for example, a file Bold.ttf becomes
                        // fonts/Bold.ttf.
                        String[] list = getResources().getAssets().list("fonts");
                        if (list != null) {
                            // add each name to array list
                            for (String file : list) {
                                fontNames.add("fonts/" + file);
                            }
                        }
                    } catch (IOException e) {
                        // A failed listing is only logged, and the dialog still opens with
                        // whatever names were added, possibly none.
                        e.printStackTrace();
                    }

                    fontAdapter = new FontAdapter(fontNames, Textlove.this);
                    fontGrid.setAdapter(fontAdapter);

                    fontDialog.show();
                }
                break;
            case R.id.ivInnerTexture:
                shadowContainer.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.GONE);

                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(Textlove.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // Listed like the fonts, each entry a full asset path under "textures/".
                    textureNames = new ArrayList<String>();
                    try {
                        String[] list = getResources().getAssets().list("textures");
                        if (list != null) {
                            for (String file : list) {
                                textureNames.add("textures/" + file);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The horizontal list shows the texture paths as plain text rows.
                    textureList.setAdapter(new ArrayAdapter<String>(Textlove.this, android.R.layout.simple_list_item_1, textureNames));

                    // toggle texture list visibility
                    if (textureList.getVisibility() == View.VISIBLE) {
                        textureList.setVisibility(View.GONE);
                    } else {
                        textureList.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Follows the same pattern as the other tools: hide the other panels, then toggle this
            // one only when text is present.
            case R.id.ivSize:
                shadowContainer.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);

                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(Textlove.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // toggle size seekbar visibility
                    if (sizeSeekBar.getVisibility() == View.VISIBLE) {
                        sizeSeekBar.setVisibility(View.GONE);
                    } else {
                        sizeSeekBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ivOpacity:
                shadowContainer.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.GONE);

                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(Textlove.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // toggle opacity seekbar visibility
                    if (opacitySeekBar.getVisibility() == View.VISIBLE) {
                        opacitySeekBar.setVisibility(View.GONE);
                    } else {
                        opacitySeekBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ivShadow:
                sizeSeekBar.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);

                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(Textlove.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    if (shadowContainer.getVisibility() == View.VISIBLE) {
                        shadowContainer.setVisibility(View.GONE);
                    } else {
                        shadowContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Unlike the other tools, this case changes no panel visibility.
            case R.id.ivShadowColor:
                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(Textlove.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // set default selected white color in color chooser
                    selectedShadowColor = Color.WHITE;

                    // The picker starts from white rather than the last chosen color, because the
                    // field is overwritten just above.
                    ColorPickerDialog colorPicker = new ColorPickerDialog(Textlove.this, selectedShadowColor, new ShadowColorPickListener(Textlove.this));
                    colorPicker.show();
                }
                break;
            case R.id.ivTextColor:
                // Hides all four panels, since the color picker is a separate dialog.
                opacitySeekBar.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.GONE);
                textureList.setVisibility(View.GONE);
                shadowContainer.setVisibility(View.GONE);

                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(Textlove.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // set default selected white color in color chooser
                    selectedTextColor = Color.WHITE;

                    ColorPickerDialog colorPicker = new ColorPickerDialog(Textlove.this, selectedTextColor, new TextColorPickListener(Textlove.this));
                    colorPicker.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tiles the texture in both directions across the text's paint, so glyphs are filled with the
     * image instead of a plain color. A texture smaller than the text repeats; for example, a
     * 50-pixel-wide tile covers 200-pixel-wide text four times across.
     */
    public final void applyTexture(Bitmap texture) {
        BitmapShader shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        previewText.getPaint().setShader(shader);
    }

    /**
     * Builds a fresh dialog on each call and repoints textInput and doneButton at it, so the done
     * case in onClick reads the dialog opened last.
     */
    public final void showTextDialog() 
    {
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.dialog_text);

        textInput = (EditText) textDialog.findViewById(R.id.etForEnterText);

        doneButton = (ImageView) textDialog.findViewById(R.id.ivDoneForEnterText);
        doneButton.setOnClickListener(this);

        textDialog.show();
    }
    /**
     * super finishes this screen without setting a result. Mainlove is then brought to the front,
     * and the activities above it are cleared.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent J = new Intent(getApplicationContext(),Mainlove.class);
        J.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        J.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(J);
    }
}
