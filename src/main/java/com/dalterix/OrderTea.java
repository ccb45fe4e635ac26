/*
 * Lets the user put together a tea order from a product list fetched from a web service.
 * parseProducts turns the response into one flat list in which each product becomes a header row
 * followed by its orderable variants. ProductAdapter shows that list, and its QtyTextWatcher
 * writes each typed quantity and the computed amount straight back into the shared Product
 * objects. The check-order button opens showOrderConfirmDialog, which picks the rows that have a
 * quantity, enforces a 20 KG minimum and totals kilograms and amounts. submitOrder posts an order
 * string with the user's id and type, and handleOrderResponse reports the result. Because the
 * activity and the adapter share the same products list, the confirm dialog sees whatever the
 * watcher last stored.
 */
package com.dalterix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.helper.DialogUtils;
import com.dalterix.helper.PrefsManager;
import com.dalterix.helper.RequestHelper;
import com.dalterix.model.Product;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTea extends AppCompatActivity implements View.OnClickListener {
    Button checkOrderButton;
    private StaggeredGridLayoutManager layoutManager;
    ProductAdapter productAdapter;
    TextView ownerName;
    PrefsManager session;
    /**
     * Starts empty, so opening the confirm dialog before products arrive shows "Please select at
     * least one product".
     */
    List<Product> products = new ArrayList<>();
    /**
     * Rebuilt every time the confirm dialog opens, from the rows that have a quantity at that
     * moment.
     */
    List<Product> selectedProducts;
    private RecyclerView productList;

    /**
     * A true "sucess" shows this activity's own non-cancelable alert. A false value or an
     * unparsable response shows DialogUtils' "Try Again" alert instead.
     */
    void handleOrderResponse(String response) {
        try {
            JSONObject resObj = new JSONObject(response);
            if (resObj.getBoolean("sucess")) {
                showAlertDialog(OrderTea.this, "Leafline Brews", "Your order is submitted successfully", "OK");
            } else {
                DialogUtils.showAlertDialog(OrderTea.this, "Leafline Brews", "Try Again", "OK");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.showAlertDialog(OrderTea.this, "Leafline Brews", "Try Again", "OK");
        }
    }

    /**
     * "data" is read as a string and parsed as an object holding a "product" array. Each entry in
     * it needs pro_id, pro_name and a "subproduct" array. For example, two products with three and
     * one variants give six rows in the order H S S S H S. Any JSONException is caught and
     * printed, and then no adapter is built.
     */
    void parseProducts(String response) {

        try {
            JSONObject resObj = new JSONObject(response);
            boolean sucess = resObj.getBoolean("sucess");
            if (sucess) {
                JSONObject data = new JSONObject(resObj.getString("data"));
                // The cast requires "product" to be a JSON array.
                JSONArray productArray = (JSONArray) data.get("product");
                // Reassigned before the loop, so rows from an earlier parse never mix with new
                // ones.
                products = new ArrayList<>();
                for (int i = 0; i < productArray.length(); i++) {

                    JSONObject mainProduct = productArray.getJSONObject(i);
                    Product product_main = new Product();
                    // Header rows get zero numbers and a quantity text of "0", so the confirm
                    // dialog's selection test always skips them.
                    product_main.setHeader(true);
                    product_main.setProductId(mainProduct.getInt("pro_id"));
                    product_main.setProductName(mainProduct.getString("pro_name"));
                    product_main.setTitle(mainProduct.getString("pro_name"));
                    product_main.setProValId(0);
                    product_main.setWeight(0);
                    product_main.setUnit("");
                    product_main.setImage("");
                    product_main.setQtyText("0");
                    product_main.setQty(0);
                    product_main.setDiscountKg(0);
                    product_main.setDiscountPrice(0);
                    products.add(product_main);

                    Log.e("True", product_main.toString());
                    JSONArray subProductArray = (JSONArray) mainProduct.get("subproduct");
                    for (int j = 0; j < subProductArray.length(); j++) {
                        JSONObject subProduct = subProductArray.getJSONObject(j);
                        Product product = new Product();
                        product.setHeader(false);
                        // Each variant row repeats its parent's id and name, and keeps its own
                        // pro_val_id, price, discount settings, weight and unit.
                        product.setProductId(mainProduct.getInt("pro_id"));
                        product.setProductName(mainProduct.getString("pro_name"));
                        product.setTitle(mainProduct.getString("pro_name"));
                        product.setProValId(subProduct.getInt("pro_val_id"));
                        product.setImage(subProduct.getString("product_image"));
                        product.setDiscountKg(subProduct.getInt("discount_kg"));
                        product.setDiscountPrice(subProduct.getInt("discount_price"));
                        product.setWeight(subProduct.getInt("pro_val_qty"));
                        product.setProductCode(subProduct.getString("pro_code"));
                        product.setUnit(subProduct.getString("unit_name"));
                        product.setPrice(subProduct.getInt("product_price"));
                        product.setQtyText("0");
                        product.setQty(0);
                        products.add(product);
                        Log.e("false", product.toString() + " paid " + subProduct.getInt("pro_val_id"));
                    }
                }
                // A new adapter wraps this same products list object, so edits made through the
                // adapter are seen by showOrderConfirmDialog.
                if (products.size() > 0) {
                    productAdapter = new ProductAdapter(OrderTea.this, products);
                    setupAdapter();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The order string is sent as it is under "product_order", together with the stored user id
     * and user type.
     */
    void submitOrder(String order) {

        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", session.getUserId(OrderTea.this));
        // The empty-string prefix turns the user type into the String the parameter map needs,
        // whatever type getUserType returns.
        param.put("usertype", "" + session.getUserType(OrderTea.this));
        param.put("product_order", order);

        RequestHelper.requestString(this, "https://software.leafline.example/Web_service/productorder", param, true, "Loading", new OrderTeaSubmitResponseListener(this));

    }

    private void fetchProducts() {

        Map<String, String> param = new HashMap<>();
        param.put("user_id", session.getUserId(this));
        RequestHelper.requestString(this, "https://software.leafline.example/Web_service/productlist", param, true, "Loading", new OrderTeaResponseListener(this));
    }

    /**
     * onBindViewHolder never sets qtyEdit's text, so a holder rebound to another row would keep
     * the old digits. Caching as many views as there are rows lets rows scrolled off screen come
     * back in their own views.
     */
    private void setupAdapter() {
        productList.setAdapter(productAdapter);
        productList.setItemViewCacheSize(products.size());
    }

    /**
     * Unlike DialogUtils' alert, this one can't be cancelled, so only its button closes it; the
     * button's listener receives both the activity and the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, String okText) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.custome_dialog_alert_only);
        dialog.setCancelable(false);

        TextView mtitle = dialog.findViewById(R.id.tvAlertTitle);
        TextView mmessage = dialog.findViewById(R.id.tvAlertMessage);
        Button mok = dialog.findViewById(R.id.btnDone);
        mmessage.setTextColor(OrderTea.this.getResources().getColor(R.color.colorDelivered));
        mtitle.setText(title);
        mmessage.setText(message);
        mok.setText(okText);

        mok.setOnClickListener(new OrderTeaCloseListener(OrderTea.this, dialog));

        dialog.show();
    }

    /**
     * A row is selected when its quantity text is not "0" and it is not a header. totalKg adds up
     * the typed quantities, not weight times quantity. For example, quantities 12 and 10 give 22,
     * so the order can be confirmed; 12 and 5 give 17, which hides the done button. The totals are
     * shown in both cases.
     */
    public void showOrderConfirmDialog() {
        int totalAmount = 0;
        int totalKg = 0;
        selectedProducts = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).getQtyText().equals("0") && !products.get(i).isHeader()) {
                selectedProducts.add(products.get(i));
                totalKg = totalKg + products.get(i).getQty();
            }
        }

        final Dialog dialog = new Dialog(OrderTea.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_order_confirm);
        dialog.setCancelable(true);

        RecyclerView orderList = dialog.findViewById(R.id.orlderList);
        TextView alert = dialog.findViewById(R.id.tvAlertMessage);

        Button cancel = dialog.findViewById(R.id.btnCancel);
        Button done = dialog.findViewById(R.id.btnDone);
        TextView totalKgText = dialog.findViewById(R.id.tvTotalKG);
        TextView totalAmountText = dialog.findViewById(R.id.tvTotalAmount);
        // One vertical column, matching the main product list.
        orderList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        if (selectedProducts.size() > 0) {
            // The same 20 KG threshold that the quantity watcher uses for discounts, applied here
            // to the sum over all selected rows.
            if (totalKg >= 20) {
                alert.setText("Confirm Order?");
                // The row list is only filled when the order meets the minimum; below it the
                // dialog shows just the message and the totals.
                OrderConfirmAdapter adapter = new OrderConfirmAdapter(OrderTea.this, selectedProducts);
                orderList.setAdapter(adapter);
                done.setVisibility(View.VISIBLE);
            } else {
                done.setVisibility(View.GONE);
                alert.setText("Order must be more than 20 KG");
            }

            // Amounts come from Product.getAmount, which QtyTextWatcher set while the user typed;
            // the kilogram figure is summed again in the same way as totalKg.
            int orderKg = 0;
            for (int i = 0; i < selectedProducts.size(); i++) {
                totalAmount = totalAmount + selectedProducts.get(i).getAmount();
                orderKg = orderKg + selectedProducts.get(i).getQty();
            }
            totalKgText.setText("Total KG\n" + orderKg);
            // Formats the integer total as currency in the en-IN locale, with the currency symbol
            // set explicitly to the rupee sign.
            Locale locale = new Locale("en", "IN");

            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale);
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
            symbols.setCurrencySymbol("\u20b9");
            decimalFormat.setDecimalFormatSymbols(symbols);
            totalAmountText.setText("Total Amount\n" + decimalFormat.format(totalAmount));
        } else {
            done.setVisibility(View.GONE);
            alert.setText("Please select at least one product");
        }

        // Both listeners are attached every time; when the order isn't allowed, the done button is
        // simply hidden.
        cancel.setOnClickListener(new OrderTeaDismissListener(OrderTea.this, dialog));
        done.setOnClickListener(new OrderTeaSubmitListener(OrderTea.this, dialog));

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the check-order button is registered with this listener, in onCreate.
        if (view.getId() == R.id.btnCheckOrder) {
            showOrderConfirmDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedBundleInstances) {
        super.onCreate(savedBundleInstances);
        setContentView(R.layout.activity_order_tea);
        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Order");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // session must exist before fetchProducts and the owner-name lookup below, since both read
        // from it.
        session = new PrefsManager();
        checkOrderButton = findViewById(R.id.btnCheckOrder);

        productList = findViewById(R.id.recyclerProductList);
        ownerName = findViewById(R.id.tvOwnerName);

        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        productList.setLayoutManager(layoutManager);
        ownerName.setText(session.getOwnerName(OrderTea.this));
        checkOrderButton.setOnClickListener(OrderTea.this);
        fetchProducts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows two kinds of row, view type 0 for headers and 1 for variants. It keeps a reference to
     * the list it was given, not a copy, so the quantities and amounts it writes show up in the
     * activity's products.
     */
    public static class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Product> items;
        private LayoutInflater inflater;
        Context context;

        ProductAdapter(Context context, List<Product> items) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.context = context;
        }

        private Product getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Log.e("pos " + position, items.get(position).isHeader() + "");
            if (items.get(position).isHeader()) {
                return 0;
            }
            return 1;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    View view = inflater.inflate(R.layout.row_product_list, parent, false);
                    return new ProductItemHolder(view);

                case 0:
                    view = inflater.inflate(R.layout.row_product_header, parent, false);
                    return new ProductHeaderHolder(view);

                default:
                    // getItemViewType only ever returns 0 or 1, so this branch is reached only if
                    // that method changes.
                    throw new RuntimeException("there is no type that matches the type "
                            + viewType + " + make sure your using types correctly");
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (!items.get(position).isHeader()) {

                Product product = getItem(position);
                ProductItemHolder itemHolder = (ProductItemHolder) holder;
                itemHolder.weightText.setText(product.getWeight() + " " + product.getUnit());
                // The position is stored as a tag on the price view, because each holder's watcher
                // is created only once and reads this tag to find the Product its row belongs to.
                itemHolder.pricePerKgText.setTag(position);
                itemHolder.pricePerKgText.setText(product.getPrice() + "");

                // With a header at position 0, position 1 is the first variant row, so its
                // quantity field gets focus.
                if (position == 1) {
                    itemHolder.qtyEdit.requestFocus();
                }

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true);
                RequestListener<Drawable> requestListener = new OrderTeaThumbnailRequestListener(this);
                Glide.with(context)
                        .load(product.getImage())
                        .thumbnail(0.5f)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .listener(requestListener)
                        .apply(options)
                        .into(itemHolder.productImage);
            } else if (items.get(position).isHeader()) {
                Product product = getItem(position);
                ProductHeaderHolder itemHolder = (ProductHeaderHolder) holder;
                itemHolder.title.setText(product.getTitle());
            }
        }

        /**
         * The watcher is attached once, when the holder is created; rebinding only changes the
         * position tag it reads.
         */
        class ProductItemHolder extends RecyclerView.ViewHolder {

            EditText qtyEdit;
            ImageView productImage;
            TextView weightText, pricePerKgText;
            QtyTextWatcher qtyWatcher;

            ProductItemHolder(View itemView) {
                super(itemView);
                productImage = itemView.findViewById(R.id.ivProductImg);
                weightText = itemView.findViewById(R.id.TvWeight);
                pricePerKgText = itemView.findViewById(R.id.tvPricePerKg);
                qtyEdit = itemView.findViewById(R.id.etQty);
                qtyWatcher = new QtyTextWatcher(pricePerKgText);
                qtyEdit.addTextChangedListener(qtyWatcher);
            }
        }

        class ProductHeaderHolder extends RecyclerView.ViewHolder {

            TextView title;

            ProductHeaderHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvTitle);
            }
        }

        private class QtyTextWatcher implements TextWatcher {
            TextView priceView;

            QtyTextWatcher(TextView priceView) {
                this.priceView = priceView;
            }

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * An empty field resets the row to quantity 0 and quantity text "0", so the confirm
             * dialog skips it, and shows the plain price again. Otherwise the text goes through
             * Integer.parseInt, so the field is expected to hold digits only.
             */
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This is the tag set at the last bind, so the change goes to the row now shown in
                // this holder.
                int position = (Integer) priceView.getTag();
                if (s.toString().equals("")) {
                    priceView.setText("" + items.get(position).getPrice());
                    items.get(position).setQty(0);
                    items.get(position).setQtyText("0");
                } else {
                    items.get(position).setQty(Integer.parseInt(s.toString()));
                    items.get(position).setQtyText(s.toString());
                    int disPrice = 0;
                    int amount = 0;

                    // The discount is granted per full discount-kg block, and only from 20 KG upwards;
                    // a discount-kg of 0 grants none
                    int totaldis = items.get(position).getDiscountKg() > 0
                            ? Integer.parseInt(s.toString()) / items.get(position).getDiscountKg() : 0;
                    // For example, with discount-kg 5, discount price 10 and price 100, typing 23
                    // gives 4 blocks and a discount of 40, so the amount is 2300 - 40 = 2260.
                    // Typing 12 gives 2 blocks, but since 12 is below 20 the amount stays at 1200.
                    disPrice = totaldis * items.get(position).getDiscountPrice();
                    if (Integer.parseInt(s.toString()) >= 20) {
                        amount = (Integer.parseInt(s.toString()) * items.get(position).getPrice()) - disPrice;
                    } else {
                        amount = Integer.parseInt(s.toString()) * items.get(position).getPrice();
                    }
                    // The stored amount is what showOrderConfirmDialog adds up and what
                    // OrderConfirmAdapter displays.
                    items.get(position).setAmount(amount);
                }
            }
        }
    }

    /**
     * Read-only rows for the confirm dialog showing each row's weight, quantity and stored amount;
     * it uses the same header/variant view types as ProductAdapter.
     */
    public static class OrderConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Product> items;
        private LayoutInflater inflater;
        Context context;

        OrderConfirmAdapter(Context context, List<Product> items) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.context = context;
        }

        private Product getItem(int pos) {
            Log.e("Posi getItem", pos + "");
            return items.get(pos);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            Log.e("COnf pos " + position, items.get(position).isHeader() + "");
            if (items.get(position).isHeader()) {
                return 0;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    View view = inflater.inflate(R.layout.row_product_order_confirm_main, parent, false);
                    return new OrderConfirmItemHolder(view);

                case 0:
                    view = inflater.inflate(R.layout.row_product_header, parent, false);
                    return new OrderConfirmHeaderHolder(view);

                default:
                    throw new RuntimeException("there is no type that matches the type "
                            + viewType + " + make sure your using types correctly");
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!items.get(position).isHeader()) {
                Product product = getItem(position);
                OrderConfirmItemHolder itemHolder = (OrderConfirmItemHolder) holder;
                itemHolder.weightText.setText(product.getWeight() + " " + product.getUnit());
                // The quantity is shown as kilograms, the same unit the confirm dialog's 20 KG
                // check uses.
                itemHolder.totalKgText.setText(product.getQty() + " KG");
                itemHolder.amountText.setText(product.getAmount() + " Rs");

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true);
                RequestListener<Drawable> requestListener = new OrderTeaItemImageRequestListener(this);
                Glide.with(context)
                        .load(product.getImage())
                        .thumbnail(0.5f)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .listener(requestListener)
                        .apply(options)
                        .into(itemHolder.productImage);

            } else if (items.get(position).isHeader()) {
                Product product = getItem(position);
                OrderConfirmHeaderHolder itemHolder = (OrderConfirmHeaderHolder) holder;
                itemHolder.title.setText(product.getTitle());
            }
        }

        class OrderConfirmHeaderHolder extends RecyclerView.ViewHolder {
            TextView title;

            OrderConfirmHeaderHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvTitle);
            }
        }

        class OrderConfirmItemHolder extends RecyclerView.ViewHolder {
            TextView totalKgText, weightText, amountText;
            ImageView productImage;

            OrderConfirmItemHolder(View itemView) {
                super(itemView);
                totalKgText = itemView.findViewById(R.id.tvTotal);
                productImage = itemView.findViewById(R.id.ivProductImg);
                weightText = itemView.findViewById(R.id.TvWeight);
                amountText = itemView.findViewById(R.id.tvTotalAmount);
            }
        }
    }
}
