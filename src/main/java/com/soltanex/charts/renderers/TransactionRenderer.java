/*
 * Draws transaction records as arrows grouped by price bar: an up arrow for buys and a down arrow
 * for sells. At most one arrow per side is drawn for each bar, labelled with the total quantity
 * and the quantity-weighted average price of that side's transactions in the bar. currentBar, the
 * two done flags and lastTransactionIndex hold state across successive drawItem calls. They rely
 * on items arriving in ascending index order, and a lower index signals that a new pass has begun.
 */
package com.soltanex.charts.renderers;

import com.soltanex.charts.datasets.ListTimeSeries;
import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.marketData.prices.Bar;
import com.soltanex.marketrunner.orders.Side;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.soltanex.util.collections.Pair;
import com.soltanex.util.dates.DateUtils;
import com.soltanex.util.numbers.NumberUtils;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.Format;
import java.util.Locale;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

public class TransactionRenderer extends AbstractFastXYItemRenderer {
    private static final long serialVersionUID = 1L;

    /**
     * US locale with 2 fraction digits.
     */
    private static final Format    MONEY_FORMAT = NumberUtils.createMoneyFormat(Locale.US, 2);

    private final ArrowRendererHelper arrowRenderer;

    private Bar currentBar;
    private boolean currentBarSellDone;
    private boolean currentBarBuyDone;
    /**
     * Index of the first item handled in the current bar; a later item at or below it means
     * drawing has restarted, so the bar state is reset.
     */
    private int lastTransactionIndex;
    
    public TransactionRenderer() {
    	this.arrowRenderer = new ArrowRendererHelper(true);
    }
    
    /**
     * Lets a different ArrowRendererHelper be supplied in place of the default one.
     */
    TransactionRenderer(ArrowRendererHelper arrowRendererForTests) {
    	this.arrowRenderer = arrowRendererForTests;
    }

    @Override
    public void drawItem(final Graphics2D g2, final XYItemRendererState state, final Rectangle2D dataArea, final PlotRenderingInfo info, final XYPlot plot, final ValueAxis domainAxis,
            final ValueAxis rangeAxis, final XYDataset dataset, final int series, final int item, final CrosshairState crosshairState, final int pass) {

        if (!getItemVisible(series, item) || item < 0) {
            return;
        }

        XYListTimeSeries<TransactionRecord> txDataset = (XYListTimeSeries<TransactionRecord>) dataset;
        TransactionRecord transaction = txDataset.getItem(series, item);

        if (!isInCurrentBar(transaction) || item <= lastTransactionIndex) {
        	// This is a new bar
            final ListTimeSeries<Bar> barTimeSeries = (ListTimeSeries<Bar>) txDataset.getReferenceTimeSeries();
            // Looks up the reference bar whose time slot contains the transaction's date; the
            // dataset is cast without a type check.
            this.currentBar = barTimeSeries.getItem(barTimeSeries.getIndexForDateTime(0, transaction.getDate()));
            currentBarBuyDone = false;
            currentBarSellDone = false;
            lastTransactionIndex = item;
        }

        // Later transactions on a side already drawn for this bar are skipped, since the first
        // one's arrow already covers all of them.
        if (transaction.getSide() == Side.BUY && currentBarBuyDone || transaction.getSide() == Side.SELL && currentBarSellDone) {
        	// we've already done the transaction for this side for this bar
            return;
        } else if (transaction.getSide() == Side.BUY) {
            currentBarBuyDone = true;
        } else {
            currentBarSellDone = true;
        }

        // For example, buys of 100 at 10 and 300 at 12 give a quantity of 400 and an average of
        // (1000 + 3600) / 400 = 11.5, labelled "Buy 400 @ " followed by 11.5 in money format.
        final Pair<Integer, Double> quantityAndAvgPrice = getQuantityAndAvgPriceForAllTransactionsInCurrentBar(txDataset, transaction);
        String text = getTransactionText(transaction.getSide(), quantityAndAvgPrice.left(), quantityAndAvgPrice.right());
        final boolean upArrow = Side.BUY == transaction.getSide();
        
        // Scale the item's y value by the ratio of the average price to this transaction's price
        final double avgPriceYCoordinate = dataset.getYValue(series, item) * quantityAndAvgPrice.right() / transaction.getPrice();

        // If the item's y value equals its price, such as 10 in the example, the arrow is placed
        // at the average price, 11.5.
        arrowRenderer.drawArrowItem(g2, dataArea, plot, domainAxis, rangeAxis, dataset.getXValue(series, item), avgPriceYCoordinate, text, upArrow);
    }

    private Pair<Integer, Double> getQuantityAndAvgPriceForAllTransactionsInCurrentBar(final XYListTimeSeries<TransactionRecord> txDataset, final TransactionRecord transaction) {
        int quantity = 0;
        double price = 0;
        for (TransactionRecord barTransaction : txDataset.getItemsForDateInterval(0, currentBar.getDate(), currentBar.getEndDate().plus(1))) {
            // Only transactions on the same side as the drawn one count toward the total.
            if (barTransaction.getSide() == transaction.getSide()) {
                quantity += barTransaction.getQuantity();
                price += barTransaction.getPrice() * barTransaction.getQuantity();
            }
        }
        // If no same-side record falls in the interval, this is 0.0/0, so the average is NaN.
        return Pair.of(quantity, price / quantity);
    }

    private boolean isInCurrentBar(TransactionRecord transaction) {
        // On the first call currentBar is null, which forces a bar lookup.
        return currentBar != null && DateUtils.isBetween(transaction.getDate(), currentBar.getDate(), currentBar.getEndDate());
    }

    /**
     * The quantity is taken as a long; the caller passes the int sum.
     */
    private String getTransactionText(Side side, long quantity, double price) {
        return new StringBuilder().append(Side.SELL == side ? "Sell " : "Buy ").append(quantity).append(" @ ").append(MONEY_FORMAT.format(price)).toString();
    }


}
