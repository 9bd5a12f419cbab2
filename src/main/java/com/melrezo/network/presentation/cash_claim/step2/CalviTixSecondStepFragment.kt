/*
 * Collects the bank, account number, IBAN and both names for a claim, prefilled from navigation
 * arguments, and then submits them. onViewCreated reads three navigation arguments, fills the bank
 * list and fields, and wires the next button to viewModel.validateInputs. The view model replies
 * through events. On ValidationPassed the fragment copies the field values into the shared
 * CalviTixArgs and calls either resubmission or new submission. It then watches the matching
 * result flow to drive the progress HUD, the error display and the success dialog. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.melrezo.network.presentation.cash_claim.step2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import calvitix.BankAdapter
import calvitix.BankSelectedListener
import calvitix.CalviTixSecondStepFragmentArgs
import com.melrezo.network.R
import com.melrezo.network.domain.model.Bank
import com.melrezo.network.domain.model.CalviTixData
import com.melrezo.network.domain.model.CalviTixDetails
import com.melrezo.network.presentation.base.BaseFragment
import com.melrezo.network.presentation.cash_claim.CalviTixArgs
import com.melrezo.network.presentation.cash_claim.step3.CalviTixSuccessDialog
import com.melrezo.network.utils.observeInLifecycle
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentCashClaimSecondStepBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import di.Result2 as Result

@AndroidEntryPoint
class CalviTixSecondStepFragment : BaseFragment(R.layout.cash_claim_second_step_fragment) {

    private val viewModel: CalviTixSecondStepViewModel by viewModels()
    private val navArgs: CalviTixSecondStepFragmentArgs by navArgs()

    /**
     * Set from the navigation arguments in onViewCreated and may be null; it supplies the bank
     * list, the last bank and the last account data for prefill.
     */
    private var calviTixData: CalviTixData? = null
    /**
     * Also set from the navigation arguments; when non-null, its values override calviTixData
     * during prefill, and validation then takes the resubmission path.
     */
    private var calviTixDetails: CalviTixDetails? = null

    /**
     * Cleared in onDestroyView, so every binding!! below assumes the view is alive; the flow
     * collectors are bound to viewLifecycleOwner for that reason.
     */
    private var binding: FragmentCashClaimSecondStepBinding? = null

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BankAdapter

    /**
     * A single list instance is reused: the adapter is built on it, and spinner positions index
     * into it when args.bank is set.
     */
    private val banks = ArrayList<Bank>()
    /**
     * Passed to validateInputs; prefill sets it from the matched position and leaves it null when
     * no prefill source is present.
     */
    var selectedBank: Bank? = null
    /**
     * Filled on ValidationPassed and handed to the view model as the submission payload.
     */
    private var args: CalviTixArgs? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = FragmentCashClaimSecondStepBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        calviTixData = navArgs.calviTixData
        calviTixDetails = navArgs.calviTixDetails
        args = navArgs.calviTixArgs

        if (
            calviTixData != null &&
            calviTixData?.banks != null
        ) {

            banks.clear()
            // This local shadows the field, which is why the add goes through this.banks.
            val banks = calviTixData?.banks
            banks?.let {
                this.banks.addAll(it.toList())
            }
        }
        // When both sources carry banks, this clear-then-add makes the calviTixDetails list
        // replace the calviTixData list, so a resubmission shows its own banks.
        if (
            calviTixDetails != null &&
            calviTixDetails?.banks != null
        ) {
            banks.clear()
            val banks = calviTixDetails?.banks
            banks?.let {
                this.banks.addAll(it.toList())
            }
        }
        // Built only after both sources have filled the list, so the spinner shows the final bank
        // set.
        adapter = BankAdapter(requireContext(), banks)
        binding!!.bankSpiner.adapter = adapter

        adapter.notifyDataSetChanged()

        if (
            calviTixData != null &&
            calviTixData?.lastInfoData != null &&
            calviTixData?.lastInfoData?.lastBankId != null
        ) {
            val lastBankId = calviTixData?.lastInfoData?.lastBankId

            // indexOfFirst gives -1 when no bank has the id, and coerceAtLeast(0) turns that into
            // the first entry; for example, an id missing from [A, B] selects A.
            val position = banks.indexOfFirst { it.id == lastBankId }.coerceAtLeast(0)
            binding!!.bankSpiner.setSelection(position)
            // getOrNull yields null instead of throwing when the list is empty, even though
            // position is 0.
            this.selectedBank = banks.getOrNull(position)
        }
        // Runs after the calviTixData block, so when both sources are present the bankId from the
        // details decides the selection.
        if (
            calviTixDetails != null &&
            calviTixDetails!!.calviTixDetails != null
        ) {
            val lastBankId = calviTixDetails!!.calviTixDetails!!.bankId

            val position = banks.indexOfFirst { it.id == lastBankId }.coerceAtLeast(0)
            binding!!.bankSpiner.setSelection(position)
            this.selectedBank = banks.getOrNull(position)
        }

        binding!!.apply {
            nextButton.setOnClickListener {
                // The account number, IBAN and names are trimmed before validation; the view model
                // answers through events rather than a return value.
                viewModel.validateInputs(
                    etBankAccountNumber.text.toString().trim(),
                    etIbanNumber.text.toString().trim(),
                    selectedBank,
                    etArabicName.text.toString().trim(),
                    etEnglishName.text.toString().trim()
                )
            }
            imgBack.setOnClickListener {

                findNavController().popBackStack()
            }
            // The listener is given this fragment so that spinner changes can reach it.
            bankSpiner.onItemSelectedListener = BankSelectedListener(this@CalviTixSecondStepFragment)
        }

        if (
            calviTixData != null &&
            calviTixData?.lastInfoData != null
        ) {
            // Fills in the decoded account number and IBAN from the last submitted info.
            binding!!.etBankAccountNumber.setText(calviTixData?.lastInfoData?.getDecodedAccountNumber())
            binding!!.etIbanNumber.setText(calviTixData?.lastInfoData?.getDecodedIban())
        }
        if (
            calviTixDetails != null &&
            calviTixDetails!!.calviTixDetails != null
        ) {
            // Set after the lastInfoData values, so the details values replace them when both
            // exist.
            binding!!.etBankAccountNumber.setText(calviTixDetails!!.calviTixDetails!!.decodedBankAccountNumber)
            binding!!.etIbanNumber.setText(calviTixDetails!!.calviTixDetails!!.decodedIban)
        }
        if (
            args != null &&
            args?.subscriber != null
        ) {
            // The names come from the subscriber carried in args and stay editable.
            binding!!.etArabicName.setText(args?.subscriber?.nameAr)
            binding!!.etEnglishName.setText(args?.subscriber?.nameEn)
        }

        binding!!.claimHeader.tvTitle.text = getString(R.string.title_message_data_is_encrypted)

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and before binding is nulled.
        viewModel.events
            .onEach { event ->
                when (event) {
                    is CalviTixSecondStepViewModel.UiEvent.ValidationPassed -> {
                        if (args != null) {
                            args?.accountNumber = binding!!.etBankAccountNumber.text.toString().trim()
                        }
                        if (args != null) {
                            args?.iban = binding!!.etIbanNumber.text.toString().trim()
                        }
                        if (args != null) {
                            // The bank comes from the spinner's current position in the same list
                            // the adapter displays, not from selectedBank.
                            args?.bank = banks[binding!!.bankSpiner.selectedItemPosition]
                        }
                        if (args != null) {
                            args?.fullArabicName = binding!!.etArabicName.text.toString()
                        }
                        if (args != null) {
                            args?.fullEnglishName = binding!!.etEnglishName.text.toString()
                        }
                        // A present calviTixDetails means an existing claim is being edited. It
                        // is resubmitted under its calviTixId; otherwise a new claim is submitted
                        // with the collected args.
                        if (calviTixDetails != null) {
                            viewModel.getCalviTixReSubmit(calviTixDetails!!.calviTixDetails!!.calviTixId, args!!)
                        } else {
                            viewModel.onFilesSubmit(args!!)
                        }
                    }

                    is CalviTixSecondStepViewModel.UiEvent.ShowBankAccountNumberError -> {
                        binding!!.etBankAccountNumber.error = getString(event.text)
                        binding!!.etBankAccountNumber.requestFocus()
                    }

                    is CalviTixSecondStepViewModel.UiEvent.ShowIbanError -> {
                        binding!!.etIbanNumber.error = getString(event.text)
                        binding!!.etIbanNumber.requestFocus()
                    }

                    is CalviTixSecondStepViewModel.UiEvent.ShowFullNameInArabicError -> {
                        binding!!.etArabicName.error = getString(event.text)
                        binding!!.etArabicName.requestFocus()
                    }

                    is CalviTixSecondStepViewModel.UiEvent.ShowFullNameInEnglishError -> {
                        binding!!.etEnglishName.error = getString(event.text)
                        binding!!.etEnglishName.requestFocus()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Feeds the resubmission path. Loading calls releaseProgressHUD, while Failure and Success
        // both call dismissProgressHUD before showing the error or the success dialog.
        viewModel.reSubmitResult
            .onEach { result ->
                when (result) {
                    is Result.Failure -> {

                        dismissProgressHUD()
                        showError(result.error)
                    }

                    is Result.Loading -> {

                        releaseProgressHUD()
                    }

                    is Result.Success -> {

                        dismissProgressHUD()
                        val dialog = CalviTixSuccessDialog()
                        // Shown on parentFragmentManager under a fixed tag.
                        dialog.show(parentFragmentManager, "CalviTixSuccessDialog")
                    }
                }
            }
            .observeInLifecycle(viewLifecycleOwner)

        // Feeds the new-claim path started by onFilesSubmit and is handled the same way as
        // reSubmitResult.
        viewModel.filesSubmitResult
            .onEach { result ->
                when (result) {
                    is Result.Failure -> {

                        dismissProgressHUD()
                        showError(result.error)
                    }

                    is Result.Loading -> {

                        releaseProgressHUD()
                    }

                    is Result.Success -> {

                        dismissProgressHUD()
                        val dialog = CalviTixSuccessDialog()
                        dialog.show(parentFragmentManager, "CalviTixSuccessDialog")
                    }
                }
            }
            .observeInLifecycle(viewLifecycleOwner)
    }
}
